/*
 * A single shared instance is created when the class loads; its handler stays null until something
 * assigns it.
 */
package app.push;

import app.richmedia.handler.RichMediaHandler;

/**
 * The push module's shared parts: the handler that shows rich media, once one is made.
 */
public class AppContext {
    public static final AppContext instance = new AppContext();

    public RichMediaHandler handler;
}

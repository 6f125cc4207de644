package app.push.utils.network;

/**
 * The request manager the push core makes (PushwooshCore.init), under all of its names.
 */
public class DefaultMessageDispatcher extends MessageDispatcher {
}

// Stand-in for the Facebook SDK's HttpMethod under the name com.facebook.HttpMethod (a.g.x under its obfuscated name).
package com.facebook;

public enum HttpMethod {
    GET
}

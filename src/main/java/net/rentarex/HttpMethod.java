/*
 * HTTP method names whose name() strings fill the requests' method fields.
 */
package net.rentarex;

public enum HttpMethod {

    GET, PUT, PATCH, POST, DELETE
}

package net.rentarex;

/**
 * Marker interface for components that send requests.
 */
public interface Sender {
}

/*
 * Listener implementation with an empty body, so it adds nothing beyond what Listener itself
 * supplies.
 */
package app.listeners;

import app.events.Listener;

public final class NoOpListener implements Listener {}

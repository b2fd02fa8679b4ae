/*
 * Part of the server replacement (AppServer): the endpoints of the parent zone.
 */
package appserver;

class ZoneApi {

    static void register(final AppServer s) {
    }
}

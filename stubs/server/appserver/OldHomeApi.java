/*
 * Part of the server replacement (AppServer): the endpoints of the old parent home, homework tabs and the shop map.
 */
package appserver;

class OldHomeApi {

    static void register(final AppServer s) {
    }
}

/*
 * Part of the server replacement (AppServer): the endpoints of the parent home and my child.
 */
package appserver;

class ChildApi {

    static void register(final AppServer s) {
    }
}

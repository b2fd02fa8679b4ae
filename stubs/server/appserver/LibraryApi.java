/*
 * Part of the server replacement (AppServer): the endpoints of the student libraries, homework, records, profile and VIP.
 */
package appserver;

class LibraryApi {

    static void register(final AppServer s) {
    }
}

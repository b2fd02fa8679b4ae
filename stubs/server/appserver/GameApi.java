/*
 * Part of the server replacement (AppServer): the endpoints of the student games and rankings.
 */
package appserver;

class GameApi {

    static void register(final AppServer s) {
    }
}

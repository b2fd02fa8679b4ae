/*
 * Part of the server replacement (AppServer): the endpoints of the mine, settings and the ParentService pushes.
 */
package appserver;

class MineApi {

    static void register(final AppServer s) {
    }
}

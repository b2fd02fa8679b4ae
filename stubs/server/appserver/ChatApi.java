/*
 * Part of the server replacement (AppServer): the endpoints of the chat, friends and discussions.
 */
package appserver;

class ChatApi {

    static void register(final AppServer s) {
    }
}

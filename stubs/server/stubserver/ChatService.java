// Part of the stand-in web service (see StubServer): the inbox, chat messages and the notifications list.
package stubserver;

class ChatService {

    static void register(StubServer server) {
    }
}

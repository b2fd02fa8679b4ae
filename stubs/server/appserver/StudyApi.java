/*
 * Part of the server replacement (AppServer): the endpoints of the student home, practice, answering and simulation exams.
 */
package appserver;

class StudyApi {

    static void register(final AppServer s) {
    }
}

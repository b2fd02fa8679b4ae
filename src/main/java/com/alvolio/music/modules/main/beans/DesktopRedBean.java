/*
 * Holds counters for the desktop screen: red-dot badge counts per section (message, friend,
 * practice, exam, homework, homework record) and item totals such as collected, error, exam,
 * homework and practice numbers. Fields are public and read directly or through accessors, and
 * only some fields have accessors.
 */
package com.alvolio.music.modules.main.beans;

public class DesktopRedBean {

    public String id;
    public int messageRed;
    public int friendRed;
    public int practiceRed;
    public int examRed;
    public int homeworkRed;
    public int collectNum;
    public int errorNum;
    public int examNum;
    public int homeworkNum;
    public int practiceNum;
    public int homeworkRecordRed;
    public int homeworkRecordNum;
    /**
     * Stored on its own and only changed through setSum; it is not computed from the other
     * counters.
     */
    public int sum;

    public int getSum() {
        return sum;
    }

    /**
     * Sums only the practice, exam and homework badges, leaving out message, friend and
     * homework-record badges; for example practiceRed 1, examRed 0 and homeworkRed 2 give 3.
     */
    public int getHomeRedDots() {
        return practiceRed + examRed + homeworkRed;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMessageRed() {
        return messageRed;
    }

    public void setMessageRed(int messageRed) {
        this.messageRed = messageRed;
    }

    public int getFriendRed() {
        return friendRed;
    }

    public void setFriendRed(int friendRed) {
        this.friendRed = friendRed;
    }

    public int getPracticeRed() {
        return practiceRed;
    }

    public void setPracticeRed(int practiceRed) {
        this.practiceRed = practiceRed;
    }

    public int getExamRed() {
        return examRed;
    }

    public void setExamRed(int examRed) {
        this.examRed = examRed;
    }

    public int getHomeworkRed() {
        return homeworkRed;
    }

    public void setHomeworkRed(int homeworkRed) {
        this.homeworkRed = homeworkRed;
    }
}

package com.example.finfs.xycz.Entity;

import java.io.Serializable;

/**
 * What CourseDetailActivity asks a tab to do: notityType 1 buy, 2 download (commentText = course
 * name), 3 paid, 4 reset the comment box; in sendComment 1 comment, 2 reply, 3 reply to a reply.
 */
public class ActivitySelectFragemntparamrEntity implements Serializable {
    private final String commentText;
    private final int notityType;

    public ActivitySelectFragemntparamrEntity(String commentText, int notityType) {
        this.commentText = commentText;
        this.notityType = notityType;
    }

    public String getCommentText() { return commentText; }
    public int getNotityType() { return notityType; }
}

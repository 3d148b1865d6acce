/*
 * Models comments in three levels. The outer bean holds commentlist. Each CommentlistBean holds
 * its text fields, a UserinfoBean and a list of ReplylistBean replies. Each reply holds both a
 * userinfo and a touserinfo. Besides its string fields, each comment carries an int page and a
 * boolean replysNoMoreData, which start at 0 and false. A single UserinfoBean type serves comment
 * authors, reply authors and reply targets.
 */
package com.kj.beautypart.dynamic.model;

import java.util.List;

public class DynamicCommentBean {
    /**
     * Null until setCommentlist; getCommentlist returns the stored list itself, not a copy.
     */
    private List<CommentlistBean> commentlist;

    public List<CommentlistBean> getCommentlist() {
        return commentlist;
    }

    public void setCommentlist(List<CommentlistBean> commentlist) {
        this.commentlist = commentlist;
    }

    /**
     * Static nested, so it can be built without an outer DynamicCommentBean instance.
     */
    public static class CommentlistBean {
        private String id;
        private String uid;
        private String commentid;
        private String content;
        private String datetime;
        /**
         * replys is a string, so a reply count must be parsed before any arithmetic on it.
         */
        private String replys;
        /**
         * page starts at 0 and changes only through setPage; nothing here bounds it.
         */
        private int page;
        /**
         * Starts false and stays false until setReplysNoMoreData(true) is called.
         */
        private boolean replysNoMoreData;
        /**
         * Null until set; a null list and an empty list are distinct states that callers must both
         * handle.
         */
        private List<ReplylistBean> replylist;
        private UserinfoBean userinfo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getCommentid() {
            return commentid;
        }

        public void setCommentid(String commentid) {
            this.commentid = commentid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getReplys() {
            return replys;
        }

        public void setReplys(String replys) {
            this.replys = replys;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public boolean isReplysNoMoreData() {
            return replysNoMoreData;
        }

        public void setReplysNoMoreData(boolean replysNoMoreData) {
            this.replysNoMoreData = replysNoMoreData;
        }

        public List<ReplylistBean> getReplylist() {
            return replylist;
        }

        public void setReplylist(List<ReplylistBean> replylist) {
            this.replylist = replylist;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(UserinfoBean userinfo) {
            this.userinfo = userinfo;
        }

        /**
         * Nested inside CommentlistBean, so code outside refers to it as
         * DynamicCommentBean.CommentlistBean.ReplylistBean.
         */
        public static class ReplylistBean {
            private String id;
            private String uid;
            private String commentid;
            private String content;
            private String datetime;
            /**
             * userinfo and touserinfo are separate references, and each may be null until set.
             */
            private UserinfoBean userinfo;
            private UserinfoBean touserinfo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getCommentid() {
                return commentid;
            }

            public void setCommentid(String commentid) {
                this.commentid = commentid;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDatetime() {
                return datetime;
            }

            public void setDatetime(String datetime) {
                this.datetime = datetime;
            }

            public UserinfoBean getUserinfo() {
                return userinfo;
            }

            public void setUserinfo(UserinfoBean userinfo) {
                this.userinfo = userinfo;
            }

            public UserinfoBean getTouserinfo() {
                return touserinfo;
            }

            public void setTouserinfo(UserinfoBean touserinfo) {
                this.touserinfo = touserinfo;
            }
        }
    }

    /**
     * Declared at the outer level so CommentlistBean and ReplylistBean can both use it; it keeps
     * only avatar_thumb and user_nickname.
     */
    public static class UserinfoBean {
        private String avatar_thumb;
        private String user_nickname;

        public String getAvatar_thumb() {
            return avatar_thumb;
        }

        public void setAvatar_thumb(String avatar_thumb) {
            this.avatar_thumb = avatar_thumb;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }
    }
}

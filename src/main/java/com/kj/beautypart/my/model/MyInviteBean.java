/*
 * Carries invite summary values, a link, agent_num, ranking and total, all as strings behind plain
 * accessors.
 */
package com.kj.beautypart.my.model;

public class MyInviteBean {
    private String link;
    private String agent_num;
    /**
     * Ranking is a string, so ordering by it needs numeric parsing first.
     */
    private String ranking;
    private String total;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAgent_num() {
        return agent_num;
    }

    public void setAgent_num(String agent_num) {
        this.agent_num = agent_num;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}

package com.config;

import com.google.a.g;

import java.io.StringReader;

/**
 * Every annotation key must match, case included, the key GameConfigDeserializer reads. That class
 * fills fields only through the setters, so absent keys leave false, 0 or null.
 */
public class GameConfig {
    @com.google.a.a.b(a = "askreview")
    private boolean askReview;
    @com.google.a.a.b(a = "showbutton")
    private boolean showButton;
    @com.google.a.a.b(a = "countOpen")
    private int countOpen;
    @com.google.a.a.b(a = "useFB")
    private boolean useFb;
    @com.google.a.a.b(a = "uselink")
    private boolean useLink;
    @com.google.a.a.b(a = "content")
    private String content;
    @com.google.a.a.b(a = "FBID")
    private String fbId;
    @com.google.a.a.b(a = "FBName")
    private String fbName;
    @com.google.a.a.b(a = "linkreview")
    private String linkReview;
    /**
     * Also written from the "flag" key. The deserializer reads that key later, so "flag" wins when
     * both are present.
     */
    @com.google.a.a.b(a = "flagAd")
    private boolean flagAd;
    @com.google.a.a.b(a = "url")
    private String url;
    @com.google.a.a.b(a = "link")
    private String link;
    @com.google.a.a.b(a = "weakrank")
    private boolean weakRank;
    @com.google.a.a.b(a = "strongrank")
    private boolean strongRank;
    @com.google.a.a.b(a = "weakad")
    private boolean weakAd;
    @com.google.a.a.b(a = "strongad")
    private boolean strongAd;
    @com.google.a.a.b(a = "trackopen")
    private boolean trackOpen;
    @com.google.a.a.b(a = "trackdownload")
    private boolean trackDownload;
    @com.google.a.a.b(a = "minimumDistanceBetweenObstacles")
    private float minimumDistanceBetweenObstacles;
    @com.google.a.a.b(a = "maximumDistanceBetweenObstacles")
    private float maximumDistanceBetweenObstacles;
    @com.google.a.a.b(a = "firstObstaclePosition")
    private float firstObstaclePosition;
    @com.google.a.a.b(a = "maximumYPositionTopPipe")
    private float maximumYPositionTopPipe;
    /**
     * The key ends in lowercase "ip5", unlike the field name; keep it identical to the
     * deserializer's key.
     */
    @com.google.a.a.b(a = "maximumYPositionTopPipeip5")
    private float maximumYPositionTopPipeIp5;
    @com.google.a.a.b(a = "minimumYPositionTopPipe")
    private float minimumYPositionTopPipe;
    @com.google.a.a.b(a = "minimumYPositionBottomPipe")
    private float minimumYPositionBottomPipe;
    @com.google.a.a.b(a = "pipeDistance")
    private float pipeDistance;
    @com.google.a.a.b(a = "numberObstacleIncreaseSpeed")
    private float numberObstacleIncreaseSpeed;
    @com.google.a.a.b(a = "deltaIncreaseSpeed")
    private float deltaIncreaseSpeed;
    @com.google.a.a.b(a = "kStartMin")
    private float kStartMin;
    @com.google.a.a.b(a = "kEndMin")
    private float kEndMin;
    @com.google.a.a.b(a = "kStartMax")
    private float kStartMax;
    @com.google.a.a.b(a = "kEndMax")
    private float kEndMax;
    @com.google.a.a.b(a = "fireRatio")
    private float fireRatio;
    @com.google.a.a.b(a = "maxShadowBird")
    private float maxShadowBird;
    @com.google.a.a.b(a = "showiAd")
    private boolean showiAd;

    public GameConfig() {
        super();
        // This matches the boolean default. Every other field relies on the implicit defaults of
        // false, 0 and null.
        this.askReview = false;
    }

    public final String getContent() {
        return this.content;
    }

    /**
     * Returns 0 when "countOpen" is absent or cannot be read as a number.
     */
    public final int getCountOpen() {
        return this.countOpen;
    }

    public final String getFbId() {
        return this.fbId;
    }

    public final String getLinkReview() {
        return this.linkReview;
    }

    /**
     * A null argument throws NullPointerException from StringReader. Problems with single fields
     * are absorbed by the deserializer instead.
     */
    public static GameConfig parse(String json) {
        g builder = new g();
        builder.a(GameConfig.class, new GameConfigDeserializer());
        com.google.a.f gson = builder.a();
        com.google.a.d.a_2 reader = new com.google.a.d.a_2(new StringReader(json));
        reader.a(true);
        return (GameConfig) gson.a(reader, new com.google.a.c.a_2<GameConfig>() {
        }.b());
    }

    public final boolean isAskReview() {
        return this.askReview;
    }

    public final boolean isShowButton() {
        return this.showButton;
    }

    public final boolean isUseFb() {
        return this.useFb;
    }

    public final boolean isUseLink() {
        return this.useLink;
    }

    public final void setAskReview(boolean askReview) {
        this.askReview = askReview;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setCountOpen(int countOpen) {
        this.countOpen = countOpen;
    }

    public final void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public final void setLinkReview(String linkReview) {
        this.linkReview = linkReview;
    }

    public final void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public final void setUseFb(boolean useFb) {
        this.useFb = useFb;
    }

    public final void setUseLink(boolean useLink) {
        this.useLink = useLink;
    }

    public final void setFbName(String fbName) {
        this.fbName = fbName;
    }

    /**
     * Called twice per parse, for "flagAd" and then for "flag".
     */
    public final void setFlagAd(boolean flagAd) {
        this.flagAd = flagAd;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setWeakRank(boolean weakRank) {
        this.weakRank = weakRank;
    }

    public final void setStrongRank(boolean strongRank) {
        this.strongRank = strongRank;
    }

    public final void setWeakAd(boolean weakAd) {
        this.weakAd = weakAd;
    }

    public final void setStrongAd(boolean strongAd) {
        this.strongAd = strongAd;
    }

    public final void setTrackOpen(boolean trackOpen) {
        this.trackOpen = trackOpen;
    }

    public final void setTrackDownload(boolean trackDownload) {
        this.trackDownload = trackDownload;
    }

    public final void setMinimumDistanceBetweenObstacles(float minimumDistanceBetweenObstacles) {
        this.minimumDistanceBetweenObstacles = minimumDistanceBetweenObstacles;
    }

    public final void setMaximumDistanceBetweenObstacles(float maximumDistanceBetweenObstacles) {
        this.maximumDistanceBetweenObstacles = maximumDistanceBetweenObstacles;
    }

    public final void setFirstObstaclePosition(float firstObstaclePosition) {
        this.firstObstaclePosition = firstObstaclePosition;
    }

    public final void setMaximumYPositionTopPipe(float maximumYPositionTopPipe) {
        this.maximumYPositionTopPipe = maximumYPositionTopPipe;
    }

    public final void setMaximumYPositionTopPipeIp5(float maximumYPositionTopPipeIp5) {
        this.maximumYPositionTopPipeIp5 = maximumYPositionTopPipeIp5;
    }

    public final void setMinimumYPositionTopPipe(float minimumYPositionTopPipe) {
        this.minimumYPositionTopPipe = minimumYPositionTopPipe;
    }

    public final void setMinimumYPositionBottomPipe(float minimumYPositionBottomPipe) {
        this.minimumYPositionBottomPipe = minimumYPositionBottomPipe;
    }

    public final void setPipeDistance(float pipeDistance) {
        this.pipeDistance = pipeDistance;
    }

    public final void setNumberObstacleIncreaseSpeed(float numberObstacleIncreaseSpeed) {
        this.numberObstacleIncreaseSpeed = numberObstacleIncreaseSpeed;
    }

    public final void setDeltaIncreaseSpeed(float deltaIncreaseSpeed) {
        this.deltaIncreaseSpeed = deltaIncreaseSpeed;
    }

    public final void setKStartMin(float kStartMin) {
        this.kStartMin = kStartMin;
    }

    public final void setKEndMin(float kEndMin) {
        this.kEndMin = kEndMin;
    }

    public final void setKStartMax(float kStartMax) {
        this.kStartMax = kStartMax;
    }

    public final void setKEndMax(float kEndMax) {
        this.kEndMax = kEndMax;
    }

    public final void setFireRatio(float fireRatio) {
        this.fireRatio = fireRatio;
    }

    public final void setMaxShadowBird(float maxShadowBird) {
        this.maxShadowBird = maxShadowBird;
    }

    public final void setShowiAd(boolean showiAd) {
        this.showiAd = showiAd;
    }
}

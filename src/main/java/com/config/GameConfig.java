/*
 * Holds settings read from a JSON string: boolean switches, an open count, several strings, and
 * float values whose keys name obstacle spacing, pipe positions and speed changes. The static
 * parse method builds a Gson instance that hands the whole object to GameConfigDeserializer. That
 * deserializer creates a default instance and fills it through the setters, one key at a time.
 * Only some values have getters; the rest are written by the deserializer and kept in private
 * fields. A key that is absent or of an unusable shape leaves its field at the constructor
 * default.
 */
package com.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

public class GameConfig {
    @SerializedName("askreview")
    private boolean askReview;
    @SerializedName("showbutton")
    private boolean showButton;
    @SerializedName("countOpen")
    private int countOpen;
    @SerializedName("useFB")
    private boolean useFb;
    @SerializedName("uselink")
    private boolean useLink;
    @SerializedName("content")
    private String content;
    @SerializedName("FBID")
    private String fbId;
    @SerializedName("FBName")
    private String fbName;
    @SerializedName("linkreview")
    private String linkReview;
    @SerializedName("flagAd")
    private boolean flagAd;
    @SerializedName("url")
    private String url;
    @SerializedName("link")
    private String link;
    @SerializedName("weakrank")
    private boolean weakRank;
    @SerializedName("strongrank")
    private boolean strongRank;
    @SerializedName("weakad")
    private boolean weakAd;
    @SerializedName("strongad")
    private boolean strongAd;
    @SerializedName("trackopen")
    private boolean trackOpen;
    @SerializedName("trackdownload")
    private boolean trackDownload;
    @SerializedName("minimumDistanceBetweenObstacles")
    private float minimumDistanceBetweenObstacles;
    @SerializedName("maximumDistanceBetweenObstacles")
    private float maximumDistanceBetweenObstacles;
    @SerializedName("firstObstaclePosition")
    private float firstObstaclePosition;
    @SerializedName("maximumYPositionTopPipe")
    private float maximumYPositionTopPipe;
    @SerializedName("maximumYPositionTopPipeip5")
    private float maximumYPositionTopPipeIp5;
    @SerializedName("minimumYPositionTopPipe")
    private float minimumYPositionTopPipe;
    @SerializedName("minimumYPositionBottomPipe")
    private float minimumYPositionBottomPipe;
    @SerializedName("pipeDistance")
    private float pipeDistance;
    @SerializedName("numberObstacleIncreaseSpeed")
    private float numberObstacleIncreaseSpeed;
    @SerializedName("deltaIncreaseSpeed")
    private float deltaIncreaseSpeed;
    @SerializedName("kStartMin")
    private float kStartMin;
    @SerializedName("kEndMin")
    private float kEndMin;
    @SerializedName("kStartMax")
    private float kStartMax;
    @SerializedName("kEndMax")
    private float kEndMax;
    @SerializedName("fireRatio")
    private float fireRatio;
    @SerializedName("maxShadowBird")
    private float maxShadowBird;
    @SerializedName("showiAd")
    private boolean showiAd;

    /**
     * Starts every field at its Java default (false, 0, 0f or null); the deserializer builds on
     * this instance, so these are the values a missing key leaves in place.
     */
    public GameConfig() {
        super();
        this.askReview = false;
    }

    public final String getContent() {
        return this.content;
    }

    /**
     * Stays 0 unless the JSON gives a value Gson can read as an int, such as 3 or the string "3".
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
     * The registered GameConfigDeserializer replaces Gson's reflective field mapping for this
     * type, so values come only from the keys it looks up. A null string fails with
     * NullPointerException when the StringReader is built, and text Gson cannot read as JSON fails
     * with a Gson syntax exception rather than returning null.
     */
    public static GameConfig parse(String json) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(GameConfig.class, new GameConfigDeserializer());
        Gson gson = builder.create();
        JsonReader reader = new JsonReader(new StringReader(json));
        // Lenient mode lets loosely formed JSON, such as unquoted names or single-quoted strings,
        // reach the deserializer instead of failing.
        reader.setLenient(true);
        // The anonymous TypeToken subclass captures GameConfig as the target type; the result is
        // null when the top-level JSON value is not an object, for example [1,2].
        return gson.fromJson(reader, new TypeToken<GameConfig>() {
        }.getType());
    }

    /**
     * False whenever the askreview key is missing.
     */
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

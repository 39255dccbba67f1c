package com.config;

import com.google.a.k;
import com.google.a.l;
import com.google.a.o;
import com.google.a.p;

import java.lang.reflect.Type;

/**
 * Builds GameConfig field by field, so one bad value never discards the rest.
 */
public final class GameConfigDeserializer implements k {
    public GameConfigDeserializer() {
        super();
    }

    @Override
    public final Object a(l json, Type typeOfT) throws p {
        return parseGameConfig(json);
    }

    // Each field is read independently; missing or malformed fields are skipped.
    private static GameConfig parseGameConfig(l json) throws p {
        GameConfig gameConfig = new GameConfig();

        try {
            // Only this call can reach the outer catch, because each field read below swallows any
            // Exception.
            o jsonObject = json.l();

            try {
                gameConfig.setShowButton(jsonObject.a("showbutton").g());
            } catch (Exception ex) {
            }

            try {
                // A missing key or non-numeric value leaves countOpen at 0. The same holds for
                // every field here, which stays false, 0 or null.
                gameConfig.setCountOpen(jsonObject.a("countOpen").f());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setAskReview(jsonObject.a("askreview").g());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setUseFb(jsonObject.a("useFB").g());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setUseLink(jsonObject.a("uselink").g());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setContent(jsonObject.a("content").b());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setFbId(jsonObject.a("FBID").b());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setFbName(jsonObject.a("FBName").b());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setLinkReview(jsonObject.a("linkreview").b());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setFlagAd(jsonObject.a("flagAd").g());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setUrl(jsonObject.a("url").b());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setLink(jsonObject.a("link").b());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setWeakRank(jsonObject.a("weakrank").g());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setStrongRank(jsonObject.a("strongrank").g());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setWeakAd(jsonObject.a("weakad").g());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setStrongAd(jsonObject.a("strongad").g());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setTrackOpen(jsonObject.a("trackopen").g());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setTrackDownload(jsonObject.a("trackdownload").g());
            } catch (Exception ex) {
            }

            try {
                // Overwrites the value from "flagAd" whenever "flag" is present and readable.
                // Moving this read above the "flagAd" read would reverse which key wins.
                gameConfig.setFlagAd(jsonObject.a("flag").g());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setMinimumDistanceBetweenObstacles(jsonObject.a("minimumDistanceBetweenObstacles").d());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setMaximumDistanceBetweenObstacles(jsonObject.a("maximumDistanceBetweenObstacles").d());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setFirstObstaclePosition(jsonObject.a("firstObstaclePosition").d());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setMaximumYPositionTopPipe(jsonObject.a("maximumYPositionTopPipe").d());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setMinimumDistanceBetweenObstacles(jsonObject.a("minimumDistanceBetweenObstacles")
                        .d());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setMaximumYPositionTopPipeIp5(jsonObject.a("maximumYPositionTopPipeip5").d());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setMinimumDistanceBetweenObstacles(jsonObject.a("minimumDistanceBetweenObstacles")
                        .d());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setMinimumYPositionTopPipe(jsonObject.a("minimumYPositionTopPipe").d());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setMinimumYPositionBottomPipe(jsonObject.a("minimumYPositionBottomPipe").d());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setPipeDistance(jsonObject.a("pipeDistance").d());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setNumberObstacleIncreaseSpeed(jsonObject.a("numberObstacleIncreaseSpeed").d());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setDeltaIncreaseSpeed(jsonObject.a("deltaIncreaseSpeed").d());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setKStartMin(jsonObject.a("kStartMin").d());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setKEndMin(jsonObject.a("kEndMin").d());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setKStartMax(jsonObject.a("kStartMax").d());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setKEndMax(jsonObject.a("kEndMax").d());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setFireRatio(jsonObject.a("fireRatio").d());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setMaxShadowBird(jsonObject.a("maxShadowBird").d());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setShowiAd(jsonObject.a("showiAd").g());
            } catch (Exception ex) {
            }
        } catch (IllegalStateException ex) {
            // The caller then gets null, not a GameConfig with default values.
            ex.printStackTrace();
            gameConfig = null;
        }

        return gameConfig;
    }
}

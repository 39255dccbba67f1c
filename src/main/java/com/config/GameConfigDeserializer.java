/*
 * Turns a parsed JSON tree into a GameConfig for the Gson instance built in GameConfig.parse.
 * deserialize forwards to parseGameConfig, which creates a default GameConfig and takes the
 * element as an object. It then reads each known key in its own try block and passes the converted
 * value to the matching setter. A top-level value that is not an object makes the whole result
 * null. Because a later block can write the same field as an earlier one, block order decides
 * which key wins.
 */
package com.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class GameConfigDeserializer implements JsonDeserializer<GameConfig> {
    public GameConfigDeserializer() {
        super();
    }

    /**
     * typeOfT and context are not consulted; the element is parsed directly.
     */
    @Override
    public final GameConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return parseGameConfig(json);
    }

    // Each field is read independently; missing or malformed fields are skipped.
    private static GameConfig parseGameConfig(JsonElement json) throws JsonParseException {
        GameConfig gameConfig = new GameConfig();

        try {
            // Throws IllegalStateException for an array, primitive or JSON null; this is the only
            // failure that reaches the outer handler, since each inner block catches its own
            // exceptions.
            JsonObject jsonObject = json.getAsJsonObject();

            try {
                // An absent key makes get return null, and the chained call throws
                // NullPointerException, which is swallowed. A non-boolean primitive goes through
                // Boolean.parseBoolean on its text, so "true" gives true while 1 gives false.
                gameConfig.setShowButton(jsonObject.get("showbutton").getAsBoolean());
            } catch (Exception ex) {
            }

            try {
                // Text like "three" throws NumberFormatException and leaves countOpen at 0.
                gameConfig.setCountOpen(jsonObject.get("countOpen").getAsInt());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setAskReview(jsonObject.get("askreview").getAsBoolean());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setUseFb(jsonObject.get("useFB").getAsBoolean());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setUseLink(jsonObject.get("uselink").getAsBoolean());
            } catch (Exception ex) {
            }

            try {
                // getAsString returns the text of any primitive, so 5 becomes "5"; an object or
                // array value throws and leaves content null.
                gameConfig.setContent(jsonObject.get("content").getAsString());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setFbId(jsonObject.get("FBID").getAsString());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setFbName(jsonObject.get("FBName").getAsString());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setLinkReview(jsonObject.get("linkreview").getAsString());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setFlagAd(jsonObject.get("flagAd").getAsBoolean());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setUrl(jsonObject.get("url").getAsString());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setLink(jsonObject.get("link").getAsString());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setWeakRank(jsonObject.get("weakrank").getAsBoolean());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setStrongRank(jsonObject.get("strongrank").getAsBoolean());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setWeakAd(jsonObject.get("weakad").getAsBoolean());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setStrongAd(jsonObject.get("strongad").getAsBoolean());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setTrackOpen(jsonObject.get("trackopen").getAsBoolean());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setTrackDownload(jsonObject.get("trackdownload").getAsBoolean());
            } catch (Exception ex) {
            }

            try {
                // Runs after the flagAd block, so when both keys are usable the value under flag
                // is the one kept; when flag is missing, the earlier value stays.
                gameConfig.setFlagAd(jsonObject.get("flag").getAsBoolean());
            } catch (Exception ex) {
            }

            try {
                // Floats accept 1.5, 2 or "1.5"; a number too large for a float becomes Infinity
                // rather than failing.
                gameConfig.setMinimumDistanceBetweenObstacles(jsonObject.get("minimumDistanceBetweenObstacles").getAsFloat());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setMaximumDistanceBetweenObstacles(jsonObject.get("maximumDistanceBetweenObstacles").getAsFloat());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setFirstObstaclePosition(jsonObject.get("firstObstaclePosition").getAsFloat());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setMaximumYPositionTopPipe(jsonObject.get("maximumYPositionTopPipe").getAsFloat());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setMinimumDistanceBetweenObstacles(jsonObject.get("minimumDistanceBetweenObstacles")
                        .getAsFloat());
            } catch (Exception ex) {
            }

            try {
                // The key ends in lowercase "ip5" while the setter uses "Ip5"; JsonObject lookups
                // are case-sensitive, so the JSON must match this string exactly.
                gameConfig.setMaximumYPositionTopPipeIp5(jsonObject.get("maximumYPositionTopPipeip5").getAsFloat());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setMinimumDistanceBetweenObstacles(jsonObject.get("minimumDistanceBetweenObstacles")
                        .getAsFloat());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setMinimumYPositionTopPipe(jsonObject.get("minimumYPositionTopPipe").getAsFloat());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setMinimumYPositionBottomPipe(jsonObject.get("minimumYPositionBottomPipe").getAsFloat());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setPipeDistance(jsonObject.get("pipeDistance").getAsFloat());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setNumberObstacleIncreaseSpeed(jsonObject.get("numberObstacleIncreaseSpeed").getAsFloat());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setDeltaIncreaseSpeed(jsonObject.get("deltaIncreaseSpeed").getAsFloat());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setKStartMin(jsonObject.get("kStartMin").getAsFloat());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setKEndMin(jsonObject.get("kEndMin").getAsFloat());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setKStartMax(jsonObject.get("kStartMax").getAsFloat());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setKEndMax(jsonObject.get("kEndMax").getAsFloat());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setFireRatio(jsonObject.get("fireRatio").getAsFloat());
            } catch (Exception ex) {
            }

            try {
                gameConfig.setMaxShadowBird(jsonObject.get("maxShadowBird").getAsFloat());
            } catch (Exception ex) {
            }

            try {
                // A new key needs its own try block, so that its failure cannot skip the keys
                // after it.
                gameConfig.setShowiAd(jsonObject.get("showiAd").getAsBoolean());
            } catch (Exception ex) {
            }
        } catch (IllegalStateException ex) {
            // Discards the default instance, so GameConfig.parse returns null instead of an empty
            // config.
            ex.printStackTrace();
            gameConfig = null;
        }

        return gameConfig;
    }
}

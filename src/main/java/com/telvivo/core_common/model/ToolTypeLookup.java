/*
 * Holds a table of Kotlin property references, one for each editor tool name, and uses it both to
 * build EditorToolTypes entries and to find them again. A Spec, started by createSpec with a name,
 * builds an entry whose analytics name is either a property's name or its own name. It appends
 * that entry to EditorToolTypes.allValues, using its list position as the sort key. The numbered
 * accessors go the other way: each reads the property at a fixed index in toolProperties, takes
 * its name, and fetches the entry stored under that name in EditorToolTypes.byAnalyticsName. The
 * list and the map belong to EditorToolTypes.Companion and this class keeps only the property
 * table, so an accessor finds an entry only once that map holds one under the property's name.
 */
package com.telvivo.core_common.model;

import com.telvivo.m2.core_common.model.DefaultOrigin;
import com.telvivo.m2.core_common.model.EditorToolTypes;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

/*
 * Property descriptors for the editor tool types, one per tool, each naming its getter, and the
 * accessors that resolve editor tool types through them.
 */
public final class ToolTypeLookup {
    /**
     * Each entry pairs a name with a getter signature that is built from that same name: "get"
     * plus the name, then "()" for no parameters, then the return type as "L", the slash-separated
     * class path and ";". For example, "UNDEFINED" goes with
     * "getUNDEFINED()Lcom/telvivo/m2/core_common/model/EditorToolTypes;". Keep the two strings in
     * step character for character, and rename both together, including names spelled as they
     * stand such as "MAKEUP_CONTOUR_DARK_DAMOND" or "MAKEUP_EYEBROWS_TEXXTURED". Every entry uses
     * ToolTypeLookup.class as its owner and 0 as its last argument, so a new entry should copy
     * both. The array is built once, when the class is initialised, and the list order is its
     * index order. Code that reads an entry by position will see a different entry if one is
     * inserted or removed anywhere but the end. The final modifier fixes only the array reference,
     * so the slots themselves can still be reassigned by any code that can reach this public
     * field.
     */
    public static final KProperty[] toolProperties = new KProperty[] {
            new PropertyReference1Impl(ToolTypeLookup.class, "UNDEFINED", "getUNDEFINED()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_FACE_JAW_WIDTH", "getSCULPT_FACE_JAW_WIDTH()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_FACE_JAW_SIZE", "getSCULPT_FACE_JAW_SIZE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_FACE_CHIN", "getSCULPT_FACE_CHIN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_FACE_SLIM", "getSCULPT_FACE_SLIM()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_FACE_HEIGHT", "getSCULPT_FACE_HEIGHT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_FACE_CHEEKBONES", "getSCULPT_FACE_CHEEKBONES()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_FACE_FOREHEAD", "getSCULPT_FACE_FOREHEAD()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_EYES_SIZE", "getSCULPT_EYES_SIZE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_EYES_WIDTH", "getSCULPT_EYES_WIDTH()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_EYES_HEIGHT", "getSCULPT_EYES_HEIGHT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_EYES_DISTANCE", "getSCULPT_EYES_DISTANCE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_EYES_SHAPE", "getSCULPT_EYES_SHAPE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_EYES_LIFT", "getSCULPT_EYES_LIFT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_EYES_IRIS", "getSCULPT_EYES_IRIS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_NOSE_SIZE", "getSCULPT_NOSE_SIZE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_NOSE_WIDTH", "getSCULPT_NOSE_WIDTH()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_NOSE_TIP", "getSCULPT_NOSE_TIP()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_NOSE_BRIDGE", "getSCULPT_NOSE_BRIDGE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_NOSE_HEIGHT", "getSCULPT_NOSE_HEIGHT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_NOSE_LIFT", "getSCULPT_NOSE_LIFT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_LIPS_SIZE", "getSCULPT_LIPS_SIZE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_LIPS_WIDTH", "getSCULPT_LIPS_WIDTH()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_LIPS_HEIGHT", "getSCULPT_LIPS_HEIGHT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_LIPS_BOW", "getSCULPT_LIPS_BOW()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_LIPS_CONTOUR", "getSCULPT_LIPS_CONTOUR()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_LIPS_CORNERS", "getSCULPT_LIPS_CORNERS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_LIPS_SYMMETRY", "getSCULPT_LIPS_SYMMETRY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_LIPS_SMILE", "getSCULPT_LIPS_SMILE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_LIPS_LIFT", "getSCULPT_LIPS_LIFT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_EYEBROWS_LIFT", "getSCULPT_EYEBROWS_LIFT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_EYEBROWS_WIDTH", "getSCULPT_EYEBROWS_WIDTH()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_EYEBROWS_SHAPE", "getSCULPT_EYEBROWS_SHAPE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_EYEBROWS_DISTANCE", "getSCULPT_EYEBROWS_DISTANCE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_EYEBROWS_THICK", "getSCULPT_EYEBROWS_THICK()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_EYEBROWS_TAIL", "getSCULPT_EYEBROWS_TAIL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SCULPT_EYEBROWS_HEAD", "getSCULPT_EYEBROWS_HEAD()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "RETOUCH_VIBRANCE", "getRETOUCH_VIBRANCE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "RETOUCH_B_W", "getRETOUCH_B_W()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "RETOUCH_EVEN", "getRETOUCH_EVEN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "RETOUCH_WHITTEN", "getRETOUCH_WHITTEN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "RETOUCH_SMOOTH", "getRETOUCH_SMOOTH()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "RETOUCH_MATTE", "getRETOUCH_MATTE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "RETOUCH_TEXTURES", "getRETOUCH_TEXTURES()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "RETOUCH_DETAILS", "getRETOUCH_DETAILS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "RETOUCH_SHARPEN", "getRETOUCH_SHARPEN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "RETOUCH_STRUCTURE", "getRETOUCH_STRUCTURE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "RETOUCH_GLOW", "getRETOUCH_GLOW()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "RETOUCH_CLEANSE", "getRETOUCH_CLEANSE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "RETOUCH_LIGHTEN", "getRETOUCH_LIGHTEN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "RETOUCH_CONTOUR", "getRETOUCH_CONTOUR()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "RETOUCH_HIGHLIGHTER", "getRETOUCH_HIGHLIGHTER()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "RETOUCH_GLITTER", "getRETOUCH_GLITTER()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "RETOUCH_FRECKLES", "getRETOUCH_FRECKLES()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "RETOUCH_BLUR", "getRETOUCH_BLUR()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_GRADIENT_BILL", "getHAIR_COLOR_GRADIENT_BILL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_GRADIENT_RED_BLACK", "getHAIR_COLOR_GRADIENT_RED_BLACK()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_GRADIENT_GREY_OMBRE", "getHAIR_COLOR_GRADIENT_GREY_OMBRE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_GRADIENT_TAIL", "getHAIR_COLOR_GRADIENT_TAIL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_GRADIENT_WIG", "getHAIR_COLOR_GRADIENT_WIG()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_GRADIENT_NORDIC", "getHAIR_COLOR_GRADIENT_NORDIC()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_GRADIENT_PARDON", "getHAIR_COLOR_GRADIENT_PARDON()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_GRADIENT_RED_ROOTS", "getHAIR_COLOR_GRADIENT_RED_ROOTS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_GRADIENT_FAIRY", "getHAIR_COLOR_GRADIENT_FAIRY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_GRADIENT_LILAC", "getHAIR_COLOR_GRADIENT_LILAC()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_GRADIENT_LEGIT", "getHAIR_COLOR_GRADIENT_LEGIT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_BLOND_BLOND", "getHAIR_COLOR_BLOND_BLOND()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_BLOND_DIRTY", "getHAIR_COLOR_BLOND_DIRTY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_BLOND_HONEY", "getHAIR_COLOR_BLOND_HONEY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_BLOND_LIGHT", "getHAIR_COLOR_BLOND_LIGHT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_BLOND_PLATINUM", "getHAIR_COLOR_BLOND_PLATINUM()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_BLOND_STRAWBERRY", "getHAIR_COLOR_BLOND_STRAWBERRY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_BRUNETTE_BLACK", "getHAIR_COLOR_BRUNETTE_BLACK()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_BRUNETTE_BRUNETTE", "getHAIR_COLOR_BRUNETTE_BRUNETTE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_BRUNETTE_CHESTNUT", "getHAIR_COLOR_BRUNETTE_CHESTNUT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_BRUNETTE_DARKER", "getHAIR_COLOR_BRUNETTE_DARKER()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_BRUNETTE_BRUNETTE_FROM_BLOND", "getHAIR_COLOR_BRUNETTE_BRUNETTE_FROM_BLOND()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_BRUNETTE_GRAY", "getHAIR_COLOR_BRUNETTE_GRAY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_BRUNETTE_SILVER", "getHAIR_COLOR_BRUNETTE_SILVER()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_NATURAL_LIGHT_BROWN", "getHAIR_COLOR_NATURAL_LIGHT_BROWN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_NATURAL_MID", "getHAIR_COLOR_NATURAL_MID()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_NATURAL_SUNSET", "getHAIR_COLOR_NATURAL_SUNSET()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_NATURAL_WARM_BLONDE", "getHAIR_COLOR_NATURAL_WARM_BLONDE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_NATURAL_SPRING_BLOND", "getHAIR_COLOR_NATURAL_SPRING_BLOND()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_RED_BLONDISH", "getHAIR_COLOR_RED_BLONDISH()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_RED_CLASSIC", "getHAIR_COLOR_RED_CLASSIC()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_RED_JUST_RED", "getHAIR_COLOR_RED_JUST_RED()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_RED_LIGHT", "getHAIR_COLOR_RED_LIGHT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_RED_RED", "getHAIR_COLOR_RED_RED()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_RED_REDHEAD", "getHAIR_COLOR_RED_REDHEAD()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_EXOTIC_RAINBOW", "getHAIR_COLOR_EXOTIC_RAINBOW()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_EXOTIC_YELLOW", "getHAIR_COLOR_EXOTIC_YELLOW()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_EXOTIC_GREEN", "getHAIR_COLOR_EXOTIC_GREEN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_EXOTIC_INDIGO", "getHAIR_COLOR_EXOTIC_INDIGO()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_EXOTIC_PINK", "getHAIR_COLOR_EXOTIC_PINK()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_EXOTIC_TEAL", "getHAIR_COLOR_EXOTIC_TEAL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_EXOTIC_VIOLET", "getHAIR_COLOR_EXOTIC_VIOLET()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIR_COLOR_EXOTIC_TOXIC_RED", "getHAIR_COLOR_EXOTIC_TOXIC_RED()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "RESHAPE_RESHAPE", "getRESHAPE_RESHAPE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "RESHAPE_INCREASE", "getRESHAPE_INCREASE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "RESHAPE_REDUCE", "getRESHAPE_REDUCE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "RESHAPE_RESTORE", "getRESHAPE_RESTORE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "RESHAPE_FREEZE", "getRESHAPE_FREEZE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_CUSTOM", "getBACKGROUND_CUSTOM()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WHITE_W1", "getBACKGROUND_WHITE_W1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WHITE_W2", "getBACKGROUND_WHITE_W2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WHITE_W3", "getBACKGROUND_WHITE_W3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WHITE_W4", "getBACKGROUND_WHITE_W4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WHITE_W5", "getBACKGROUND_WHITE_W5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WHITE_W6", "getBACKGROUND_WHITE_W6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WHITE_W7", "getBACKGROUND_WHITE_W7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WHITE_W8", "getBACKGROUND_WHITE_W8()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WHITE_W9", "getBACKGROUND_WHITE_W9()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WHITE_W10", "getBACKGROUND_WHITE_W10()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WHITE_W11", "getBACKGROUND_WHITE_W11()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WHITE_W12", "getBACKGROUND_WHITE_W12()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WHITE_W13", "getBACKGROUND_WHITE_W13()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_BLACK_BL1", "getBACKGROUND_BLACK_BL1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_BLACK_BL2", "getBACKGROUND_BLACK_BL2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_BLACK_BL3", "getBACKGROUND_BLACK_BL3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_BLACK_BL4", "getBACKGROUND_BLACK_BL4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_BLACK_BL5", "getBACKGROUND_BLACK_BL5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_BLACK_BL6", "getBACKGROUND_BLACK_BL6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_BLACK_BL7", "getBACKGROUND_BLACK_BL7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_BLACK_BL8", "getBACKGROUND_BLACK_BL8()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_BLACK_BL9", "getBACKGROUND_BLACK_BL9()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_BLACK_BL10", "getBACKGROUND_BLACK_BL10()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_BLACK_BL11", "getBACKGROUND_BLACK_BL11()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_BLACK_BL12", "getBACKGROUND_BLACK_BL12()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_BLACK_BL13", "getBACKGROUND_BLACK_BL13()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_URBAN_U1", "getBACKGROUND_URBAN_U1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_URBAN_U2", "getBACKGROUND_URBAN_U2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_URBAN_U3", "getBACKGROUND_URBAN_U3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_URBAN_U4", "getBACKGROUND_URBAN_U4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_URBAN_U5", "getBACKGROUND_URBAN_U5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_URBAN_U6", "getBACKGROUND_URBAN_U6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_URBAN_U7", "getBACKGROUND_URBAN_U7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_URBAN_U8", "getBACKGROUND_URBAN_U8()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_URBAN_U9", "getBACKGROUND_URBAN_U9()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_URBAN_U10", "getBACKGROUND_URBAN_U10()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_VACATION_V1", "getBACKGROUND_VACATION_V1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_VACATION_V2", "getBACKGROUND_VACATION_V2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_VACATION_V3", "getBACKGROUND_VACATION_V3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_VACATION_V4", "getBACKGROUND_VACATION_V4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_VACATION_V5", "getBACKGROUND_VACATION_V5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_VACATION_V6", "getBACKGROUND_VACATION_V6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_VACATION_V7", "getBACKGROUND_VACATION_V7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_VACATION_V8", "getBACKGROUND_VACATION_V8()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_VACATION_V9", "getBACKGROUND_VACATION_V9()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_VACATION_V10", "getBACKGROUND_VACATION_V10()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_VACATION_V11", "getBACKGROUND_VACATION_V11()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_VACATION_V12", "getBACKGROUND_VACATION_V12()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_VACATION_V13", "getBACKGROUND_VACATION_V13()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_VACATION_V14", "getBACKGROUND_VACATION_V14()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WORKSPACE_WP1", "getBACKGROUND_WORKSPACE_WP1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WORKSPACE_WP2", "getBACKGROUND_WORKSPACE_WP2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WORKSPACE_WP3", "getBACKGROUND_WORKSPACE_WP3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WORKSPACE_WP4", "getBACKGROUND_WORKSPACE_WP4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WORKSPACE_WP5", "getBACKGROUND_WORKSPACE_WP5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WORKSPACE_WP6", "getBACKGROUND_WORKSPACE_WP6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WORKSPACE_WP7", "getBACKGROUND_WORKSPACE_WP7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WORKSPACE_WP8", "getBACKGROUND_WORKSPACE_WP8()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WORKSPACE_WP9", "getBACKGROUND_WORKSPACE_WP9()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WORKSPACE_WP10", "getBACKGROUND_WORKSPACE_WP10()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WORKSPACE_WP11", "getBACKGROUND_WORKSPACE_WP11()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WORKSPACE_WP12", "getBACKGROUND_WORKSPACE_WP12()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WORKSPACE_WP13", "getBACKGROUND_WORKSPACE_WP13()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WORKSPACE_WP14", "getBACKGROUND_WORKSPACE_WP14()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WORKSPACE_WP15", "getBACKGROUND_WORKSPACE_WP15()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WORKSPACE_WP16", "getBACKGROUND_WORKSPACE_WP16()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WORKSPACE_WP17", "getBACKGROUND_WORKSPACE_WP17()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WORKSPACE_WP18", "getBACKGROUND_WORKSPACE_WP18()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_WORKSPACE_WP19", "getBACKGROUND_WORKSPACE_WP19()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_COLOR_CL1", "getBACKGROUND_COLOR_CL1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_COLOR_CL2", "getBACKGROUND_COLOR_CL2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_COLOR_CL3", "getBACKGROUND_COLOR_CL3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_COLOR_CL4", "getBACKGROUND_COLOR_CL4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_COLOR_CL5", "getBACKGROUND_COLOR_CL5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_COLOR_CL6", "getBACKGROUND_COLOR_CL6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_COLOR_CL7", "getBACKGROUND_COLOR_CL7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_COLOR_CL8", "getBACKGROUND_COLOR_CL8()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_COLOR_CL9", "getBACKGROUND_COLOR_CL9()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_COLOR_CL10", "getBACKGROUND_COLOR_CL10()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_COLOR_CL11", "getBACKGROUND_COLOR_CL11()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_COLOR_CL12", "getBACKGROUND_COLOR_CL12()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_COLOR_CL13", "getBACKGROUND_COLOR_CL13()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_ART_AR1", "getBACKGROUND_ART_AR1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_ART_AR2", "getBACKGROUND_ART_AR2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_ART_AR3", "getBACKGROUND_ART_AR3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_ART_AR4", "getBACKGROUND_ART_AR4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_ART_AR5", "getBACKGROUND_ART_AR5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_ART_AR6", "getBACKGROUND_ART_AR6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_ART_AR7", "getBACKGROUND_ART_AR7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_ART_AR8", "getBACKGROUND_ART_AR8()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_ART_AR9", "getBACKGROUND_ART_AR9()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_ART_AR10", "getBACKGROUND_ART_AR10()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_ART_AR11", "getBACKGROUND_ART_AR11()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_ART_AR12", "getBACKGROUND_ART_AR12()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_CIRCLES_CR1", "getBACKGROUND_CIRCLES_CR1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_CIRCLES_CR2", "getBACKGROUND_CIRCLES_CR2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_CIRCLES_CR3", "getBACKGROUND_CIRCLES_CR3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_CIRCLES_CR4", "getBACKGROUND_CIRCLES_CR4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_CIRCLES_CR5", "getBACKGROUND_CIRCLES_CR5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_CIRCLES_CR6", "getBACKGROUND_CIRCLES_CR6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_CIRCLES_CR7", "getBACKGROUND_CIRCLES_CR7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_CIRCLES_CR8", "getBACKGROUND_CIRCLES_CR8()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_CIRCLES_CR9", "getBACKGROUND_CIRCLES_CR9()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_CIRCLES_CR10", "getBACKGROUND_CIRCLES_CR10()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_CIRCLES_CR11", "getBACKGROUND_CIRCLES_CR11()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_FALL_FL1", "getBACKGROUND_FALL_FL1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_FALL_FL2", "getBACKGROUND_FALL_FL2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_FALL_FL3", "getBACKGROUND_FALL_FL3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_FALL_FL4", "getBACKGROUND_FALL_FL4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_FALL_FL5", "getBACKGROUND_FALL_FL5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_FALL_FL6", "getBACKGROUND_FALL_FL6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_FALL_FL7", "getBACKGROUND_FALL_FL7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BACKGROUND_FALL_FL8", "getBACKGROUND_FALL_FL8()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SUPER_SOFT_SS1", "getFILTERS_SUPER_SOFT_SS1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SUPER_SOFT_SS2", "getFILTERS_SUPER_SOFT_SS2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SUPER_SOFT_SS3", "getFILTERS_SUPER_SOFT_SS3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SUPER_SOFT_SS4", "getFILTERS_SUPER_SOFT_SS4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SUPER_SOFT_SS5", "getFILTERS_SUPER_SOFT_SS5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BEAUTY_B1", "getFILTERS_BEAUTY_B1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BEAUTY_B2", "getFILTERS_BEAUTY_B2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BEAUTY_B3", "getFILTERS_BEAUTY_B3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BEAUTY_B4", "getFILTERS_BEAUTY_B4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BEAUTY_B5", "getFILTERS_BEAUTY_B5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BEAUTY_B6", "getFILTERS_BEAUTY_B6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BEAUTY_B7", "getFILTERS_BEAUTY_B7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BEAUTY_B8", "getFILTERS_BEAUTY_B8()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BEAUTY_B9", "getFILTERS_BEAUTY_B9()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BEAUTY_B10", "getFILTERS_BEAUTY_B10()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_COLOR_C1", "getFILTERS_COLOR_C1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_COLOR_C2", "getFILTERS_COLOR_C2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_COLOR_C3", "getFILTERS_COLOR_C3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_COLOR_C4", "getFILTERS_COLOR_C4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_COLOR_C5", "getFILTERS_COLOR_C5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_COLOR_C6", "getFILTERS_COLOR_C6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_MOOD_M2", "getFILTERS_MOOD_M2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_MOOD_M3", "getFILTERS_MOOD_M3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_MOOD_M4", "getFILTERS_MOOD_M4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_MOOD_M5", "getFILTERS_MOOD_M5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_MOOD_M6", "getFILTERS_MOOD_M6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_MOOD_M7", "getFILTERS_MOOD_M7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_MOOD_M8", "getFILTERS_MOOD_M8()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_MOOD_M9", "getFILTERS_MOOD_M9()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_MOOD_M10", "getFILTERS_MOOD_M10()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_MOOD_M11", "getFILTERS_MOOD_M11()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BEAUTY_FACE_BF2", "getFILTERS_BEAUTY_FACE_BF2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BEAUTY_FACE_BF3", "getFILTERS_BEAUTY_FACE_BF3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BEAUTY_FACE_BF4", "getFILTERS_BEAUTY_FACE_BF4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BEAUTY_FACE_BF5", "getFILTERS_BEAUTY_FACE_BF5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BEAUTY_FACE_BF6", "getFILTERS_BEAUTY_FACE_BF6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BEAUTY_FACE_BF7", "getFILTERS_BEAUTY_FACE_BF7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BEAUTY_FACE_BF8", "getFILTERS_BEAUTY_FACE_BF8()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BEAUTY_FACE_BF9", "getFILTERS_BEAUTY_FACE_BF9()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BEAUTY_FACE_BF10", "getFILTERS_BEAUTY_FACE_BF10()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BEAUTY_FACE_BF11", "getFILTERS_BEAUTY_FACE_BF11()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BEAUTY_FACE_BF12", "getFILTERS_BEAUTY_FACE_BF12()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BEAUTY_FACE_BF13", "getFILTERS_BEAUTY_FACE_BF13()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FACE_RETOUCH_FR1", "getFILTERS_FACE_RETOUCH_FR1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FACE_RETOUCH_FR2", "getFILTERS_FACE_RETOUCH_FR2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FACE_RETOUCH_FR3", "getFILTERS_FACE_RETOUCH_FR3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FACE_RETOUCH_FR4", "getFILTERS_FACE_RETOUCH_FR4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FACE_RETOUCH_FR5", "getFILTERS_FACE_RETOUCH_FR5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FACE_RETOUCH_FR6", "getFILTERS_FACE_RETOUCH_FR6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FACE_RETOUCH_FR7", "getFILTERS_FACE_RETOUCH_FR7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FACE_RETOUCH_FR8", "getFILTERS_FACE_RETOUCH_FR8()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FACE_RETOUCH_FR9", "getFILTERS_FACE_RETOUCH_FR9()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FACE_RETOUCH_FR10", "getFILTERS_FACE_RETOUCH_FR10()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_CLEAN_SKIN_CS1", "getFILTERS_CLEAN_SKIN_CS1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_CLEAN_SKIN_CS2", "getFILTERS_CLEAN_SKIN_CS2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_CLEAN_SKIN_CS3", "getFILTERS_CLEAN_SKIN_CS3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_CLEAN_SKIN_CS4", "getFILTERS_CLEAN_SKIN_CS4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_CLEAN_SKIN_CS5", "getFILTERS_CLEAN_SKIN_CS5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_CLEAN_SKIN_CS6", "getFILTERS_CLEAN_SKIN_CS6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_CLEAN_SKIN_CS7", "getFILTERS_CLEAN_SKIN_CS7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_CLEAN_SKIN_CS8", "getFILTERS_CLEAN_SKIN_CS8()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_CLEAN_SKIN_CS9", "getFILTERS_CLEAN_SKIN_CS9()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_CLEAN_SKIN_CS10", "getFILTERS_CLEAN_SKIN_CS10()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_B_W_CLASSIC_BW1", "getFILTERS_B_W_CLASSIC_BW1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_B_W_CLASSIC_BW2", "getFILTERS_B_W_CLASSIC_BW2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_B_W_CLASSIC_BW3", "getFILTERS_B_W_CLASSIC_BW3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_B_W_CLASSIC_BW4", "getFILTERS_B_W_CLASSIC_BW4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_B_W_CLASSIC_BW5", "getFILTERS_B_W_CLASSIC_BW5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_B_W_CLASSIC_BW6", "getFILTERS_B_W_CLASSIC_BW6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_COOL_PORTRAIT_CP1", "getFILTERS_COOL_PORTRAIT_CP1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_COOL_PORTRAIT_CP2", "getFILTERS_COOL_PORTRAIT_CP2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_COOL_PORTRAIT_CP3", "getFILTERS_COOL_PORTRAIT_CP3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_COOL_PORTRAIT_CP4", "getFILTERS_COOL_PORTRAIT_CP4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_COOL_PORTRAIT_CP5", "getFILTERS_COOL_PORTRAIT_CP5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_COOL_PORTRAIT_CP6", "getFILTERS_COOL_PORTRAIT_CP6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_COOL_PORTRAIT_CP7", "getFILTERS_COOL_PORTRAIT_CP7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_COOL_PORTRAIT_CP8", "getFILTERS_COOL_PORTRAIT_CP8()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_COOL_PORTRAIT_CP9", "getFILTERS_COOL_PORTRAIT_CP9()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_COOL_PORTRAIT_CP10", "getFILTERS_COOL_PORTRAIT_CP10()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RETRO_R1", "getFILTERS_RETRO_R1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RETRO_R2", "getFILTERS_RETRO_R2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RETRO_R3", "getFILTERS_RETRO_R3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RETRO_R4", "getFILTERS_RETRO_R4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RETRO_R5", "getFILTERS_RETRO_R5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RETRO_R6", "getFILTERS_RETRO_R6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RETRO_R7", "getFILTERS_RETRO_R7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RETRO_R8", "getFILTERS_RETRO_R8()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RETRO_R9", "getFILTERS_RETRO_R9()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RETRO_R10", "getFILTERS_RETRO_R10()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RETRO_R11", "getFILTERS_RETRO_R11()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RETRO_R12", "getFILTERS_RETRO_R12()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SKIN_SHADES_SH1", "getFILTERS_SKIN_SHADES_SH1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SKIN_SHADES_SH2", "getFILTERS_SKIN_SHADES_SH2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SKIN_SHADES_SH3", "getFILTERS_SKIN_SHADES_SH3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SKIN_SHADES_SH4", "getFILTERS_SKIN_SHADES_SH4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SKIN_SHADES_SH5", "getFILTERS_SKIN_SHADES_SH5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SKIN_SHADES_SH6", "getFILTERS_SKIN_SHADES_SH6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SKIN_SHADES_SH7", "getFILTERS_SKIN_SHADES_SH7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SKIN_SHADES_SH8", "getFILTERS_SKIN_SHADES_SH8()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SKIN_SHADES_SH9", "getFILTERS_SKIN_SHADES_SH9()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SKIN_SHADES_SH10", "getFILTERS_SKIN_SHADES_SH10()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SPRING_SP1", "getFILTERS_SPRING_SP1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SPRING_SP2", "getFILTERS_SPRING_SP2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SPRING_SP3", "getFILTERS_SPRING_SP3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SPRING_SP4", "getFILTERS_SPRING_SP4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SPRING_SP5", "getFILTERS_SPRING_SP5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_PRO_P1", "getFILTERS_PRO_P1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_PRO_P2", "getFILTERS_PRO_P2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_PRO_P3", "getFILTERS_PRO_P3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_PRO_P4", "getFILTERS_PRO_P4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_PRO_P5", "getFILTERS_PRO_P5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_PRO_P6", "getFILTERS_PRO_P6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_PRO_P7", "getFILTERS_PRO_P7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_PRO_P8", "getFILTERS_PRO_P8()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SELFIE_S1", "getFILTERS_SELFIE_S1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SELFIE_S2", "getFILTERS_SELFIE_S2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SELFIE_S3", "getFILTERS_SELFIE_S3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SELFIE_S4", "getFILTERS_SELFIE_S4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SELFIE_S5", "getFILTERS_SELFIE_S5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SELFIE_S6", "getFILTERS_SELFIE_S6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SOFT_SKIN_SK1", "getFILTERS_SOFT_SKIN_SK1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SOFT_SKIN_SK2", "getFILTERS_SOFT_SKIN_SK2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SOFT_SKIN_SK3", "getFILTERS_SOFT_SKIN_SK3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SOFT_SKIN_SK4", "getFILTERS_SOFT_SKIN_SK4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_SOFT_SKIN_SK5", "getFILTERS_SOFT_SKIN_SK5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_UNIVERSAL_U1", "getFILTERS_UNIVERSAL_U1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_UNIVERSAL_U2", "getFILTERS_UNIVERSAL_U2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_UNIVERSAL_U3", "getFILTERS_UNIVERSAL_U3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_UNIVERSAL_U4", "getFILTERS_UNIVERSAL_U4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_UNIVERSAL_U5", "getFILTERS_UNIVERSAL_U5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_UNIVERSAL_U6", "getFILTERS_UNIVERSAL_U6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_CINEMA_C1", "getFILTERS_CINEMA_C1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_CINEMA_C2", "getFILTERS_CINEMA_C2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_CINEMA_C3", "getFILTERS_CINEMA_C3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_LIGHT_L1", "getFILTERS_LIGHT_L1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_LIGHT_L2", "getFILTERS_LIGHT_L2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_LIGHT_L3", "getFILTERS_LIGHT_L3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_LIGHT_L4", "getFILTERS_LIGHT_L4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BRIGHT_B1", "getFILTERS_BRIGHT_B1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BRIGHT_B2", "getFILTERS_BRIGHT_B2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_BRIGHT_B3", "getFILTERS_BRIGHT_B3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_MINIMAL_M1", "getFILTERS_MINIMAL_M1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_MINIMAL_M2", "getFILTERS_MINIMAL_M2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_MINIMAL_M3", "getFILTERS_MINIMAL_M3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_MINIMAL_M4", "getFILTERS_MINIMAL_M4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_MINIMAL_M5", "getFILTERS_MINIMAL_M5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_MINIMAL_M6", "getFILTERS_MINIMAL_M6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_MINIMAL_M7", "getFILTERS_MINIMAL_M7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_WARM_W1", "getFILTERS_WARM_W1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_WARM_W2", "getFILTERS_WARM_W2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_WARM_W3", "getFILTERS_WARM_W3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_COOL_CL1", "getFILTERS_COOL_CL1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_COOL_CL2", "getFILTERS_COOL_CL2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_COOL_CL3", "getFILTERS_COOL_CL3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_DEEP_D1", "getFILTERS_DEEP_D1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_DEEP_D2", "getFILTERS_DEEP_D2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_DEEP_D3", "getFILTERS_DEEP_D3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FILM_FM1", "getFILTERS_FILM_FM1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FILM_FM2", "getFILTERS_FILM_FM2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FILM_FM3", "getFILTERS_FILM_FM3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FILM_FM4", "getFILTERS_FILM_FM4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FILM_FM5", "getFILTERS_FILM_FM5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_LUCID_LC1", "getFILTERS_LUCID_LC1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_LUCID_LC2", "getFILTERS_LUCID_LC2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_LUCID_LC3", "getFILTERS_LUCID_LC3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_LUCID_LC4", "getFILTERS_LUCID_LC4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_LUCID_LC5", "getFILTERS_LUCID_LC5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_POSH_PS1", "getFILTERS_POSH_PS1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_POSH_PS2", "getFILTERS_POSH_PS2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_POSH_PS3", "getFILTERS_POSH_PS3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_POSH_PS4", "getFILTERS_POSH_PS4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_POSH_PS5", "getFILTERS_POSH_PS5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_KODAK_K1", "getFILTERS_KODAK_K1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_KODAK_K2", "getFILTERS_KODAK_K2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_KODAK_K3", "getFILTERS_KODAK_K3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_KODAK_K4", "getFILTERS_KODAK_K4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_KODAK_K5", "getFILTERS_KODAK_K5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_KODAK_K6", "getFILTERS_KODAK_K6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_KODAK_K7", "getFILTERS_KODAK_K7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FUJI_F1", "getFILTERS_FUJI_F1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FUJI_F2", "getFILTERS_FUJI_F2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FUJI_F3", "getFILTERS_FUJI_F3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FUJI_F4", "getFILTERS_FUJI_F4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FUJI_F5", "getFILTERS_FUJI_F5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FUJI_F6", "getFILTERS_FUJI_F6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FUJI_F7", "getFILTERS_FUJI_F7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FUJI_F8", "getFILTERS_FUJI_F8()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FUJI_F9", "getFILTERS_FUJI_F9()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FUJI_F10", "getFILTERS_FUJI_F10()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FUJI_F11", "getFILTERS_FUJI_F11()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FUJI_F12", "getFILTERS_FUJI_F12()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_NEW_MODERN_NM1", "getFILTERS_NEW_MODERN_NM1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_NEW_MODERN_NM2", "getFILTERS_NEW_MODERN_NM2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_NEW_MODERN_NM3", "getFILTERS_NEW_MODERN_NM3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_NEW_MODERN_NM4", "getFILTERS_NEW_MODERN_NM4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_NEW_MODERN_NM5", "getFILTERS_NEW_MODERN_NM5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_NEW_MODERN_NM6", "getFILTERS_NEW_MODERN_NM6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_NEW_MODERN_NM7", "getFILTERS_NEW_MODERN_NM7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_NEW_MODERN_NM8", "getFILTERS_NEW_MODERN_NM8()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_NEW_MODERN_NM9", "getFILTERS_NEW_MODERN_NM9()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_NEW_MODERN_NM10", "getFILTERS_NEW_MODERN_NM10()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_NEW_MODERN_NM11", "getFILTERS_NEW_MODERN_NM11()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_NEW_MODERN_NM12", "getFILTERS_NEW_MODERN_NM12()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RELAX_RX1", "getFILTERS_RELAX_RX1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RELAX_RX2", "getFILTERS_RELAX_RX2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RELAX_RX3", "getFILTERS_RELAX_RX3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RELAX_RX4", "getFILTERS_RELAX_RX4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RELAX_RX5", "getFILTERS_RELAX_RX5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RELAX_RX6", "getFILTERS_RELAX_RX6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RELAX_RX7", "getFILTERS_RELAX_RX7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RELAX_RX8", "getFILTERS_RELAX_RX8()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RELAX_RX9", "getFILTERS_RELAX_RX9()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RELAX_RX10", "getFILTERS_RELAX_RX10()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RELAX_RX11", "getFILTERS_RELAX_RX11()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_RELAX_RX12", "getFILTERS_RELAX_RX12()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FALL_FL1", "getFILTERS_FALL_FL1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FALL_FL2", "getFILTERS_FALL_FL2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FALL_FL3", "getFILTERS_FALL_FL3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FALL_FL4", "getFILTERS_FALL_FL4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FALL_FL5", "getFILTERS_FALL_FL5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FALL_FL6", "getFILTERS_FALL_FL6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FALL_FL7", "getFILTERS_FALL_FL7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FILTERS_FALL_FL8", "getFILTERS_FALL_FL8()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "ADJUST_EXPOSURE", "getADJUST_EXPOSURE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "ADJUST_BRIGHTNESS", "getADJUST_BRIGHTNESS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "ADJUST_CONTRAST", "getADJUST_CONTRAST()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "ADJUST_HIGHLIGHTS", "getADJUST_HIGHLIGHTS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "ADJUST_SHADOWS", "getADJUST_SHADOWS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "ADJUST_TEMPERATURE", "getADJUST_TEMPERATURE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "ADJUST_TINT", "getADJUST_TINT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "ADJUST_SATURATION", "getADJUST_SATURATION()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "ADJUST_CLARITY", "getADJUST_CLARITY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "ADJUST_AI_AUTO", "getADJUST_AI_AUTO()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "ADJUST_SHARPEN", "getADJUST_SHARPEN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "ADJUST_GRAIN", "getADJUST_GRAIN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "ADJUST_VIBRANCE", "getADJUST_VIBRANCE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "ADJUST_COLOR", "getADJUST_COLOR()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "ADJUST_FADE", "getADJUST_FADE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "ADJUST_VIGNETTE", "getADJUST_VIGNETTE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "EYES_NATURAL_HAZEL", "getEYES_NATURAL_HAZEL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "EYES_NATURAL_LAVENDER", "getEYES_NATURAL_LAVENDER()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "EYES_NATURAL_BROWN", "getEYES_NATURAL_BROWN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "EYES_NATURAL_DUO", "getEYES_NATURAL_DUO()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "EYES_NATURAL_YELLOW", "getEYES_NATURAL_YELLOW()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "EYES_NATURAL_OCEAN", "getEYES_NATURAL_OCEAN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "EYES_NATURAL_BEER", "getEYES_NATURAL_BEER()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "EYES_NATURAL_STORM", "getEYES_NATURAL_STORM()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "EYES_NATURAL_BOIS", "getEYES_NATURAL_BOIS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "EYES_NATURAL_BLACK", "getEYES_NATURAL_BLACK()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "EYES_NATURAL_GASP", "getEYES_NATURAL_GASP()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "EYES_BRIGHT_GREY", "getEYES_BRIGHT_GREY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "EYES_BRIGHT_BLUE", "getEYES_BRIGHT_BLUE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "EYES_BRIGHT_COSMOS", "getEYES_BRIGHT_COSMOS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "EYES_BRIGHT_GREEN", "getEYES_BRIGHT_GREEN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "EYES_BRIGHT_HUSKY", "getEYES_BRIGHT_HUSKY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "EYES_BRIGHT_STARS", "getEYES_BRIGHT_STARS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "EYES_BRIGHT_HEAT", "getEYES_BRIGHT_HEAT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "EYES_BRIGHT_LIT", "getEYES_BRIGHT_LIT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "EYES_BRIGHT_VIOLET", "getEYES_BRIGHT_VIOLET()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "EYES_BRIGHT_CRYSTAL", "getEYES_BRIGHT_CRYSTAL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "EYES_BRIGHT_PINK", "getEYES_BRIGHT_PINK()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_FOUNDATION_CC1", "getMAKEUP_FOUNDATION_CC1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_FOUNDATION_CC2", "getMAKEUP_FOUNDATION_CC2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_FOUNDATION_CC3", "getMAKEUP_FOUNDATION_CC3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_FOUNDATION_BB1", "getMAKEUP_FOUNDATION_BB1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_FOUNDATION_BB2", "getMAKEUP_FOUNDATION_BB2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_FOUNDATION_POWDER", "getMAKEUP_FOUNDATION_POWDER()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_FOUNDATION_LIGHT_COOL", "getMAKEUP_FOUNDATION_LIGHT_COOL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_FOUNDATION_LIGHT_WARM", "getMAKEUP_FOUNDATION_LIGHT_WARM()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_FOUNDATION_LIGHT_NEUTRAL", "getMAKEUP_FOUNDATION_LIGHT_NEUTRAL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_FOUNDATION_TAN_NEUTRAL", "getMAKEUP_FOUNDATION_TAN_NEUTRAL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_FOUNDATION_TAN_COOL", "getMAKEUP_FOUNDATION_TAN_COOL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_FOUNDATION_TAN_WARM", "getMAKEUP_FOUNDATION_TAN_WARM()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_FOUNDATION_FAIR_COOL", "getMAKEUP_FOUNDATION_FAIR_COOL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_FOUNDATION_FAIR_NEUTRAL", "getMAKEUP_FOUNDATION_FAIR_NEUTRAL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_FOUNDATION_FAIR_WARM", "getMAKEUP_FOUNDATION_FAIR_WARM()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_FOUNDATION_DEEP_NEUTRAL", "getMAKEUP_FOUNDATION_DEEP_NEUTRAL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_FOUNDATION_DEEP_COOL", "getMAKEUP_FOUNDATION_DEEP_COOL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_FOUNDATION_DEEP_WARM", "getMAKEUP_FOUNDATION_DEEP_WARM()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_CONTOUR_LIGHT_DIAMOND", "getMAKEUP_CONTOUR_LIGHT_DIAMOND()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_CONTOUR_LIGHT_HEART", "getMAKEUP_CONTOUR_LIGHT_HEART()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_CONTOUR_LIGHT_OBLONG", "getMAKEUP_CONTOUR_LIGHT_OBLONG()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_CONTOUR_LIGHT_OVAL", "getMAKEUP_CONTOUR_LIGHT_OVAL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_CONTOUR_LIGHT_ROUND", "getMAKEUP_CONTOUR_LIGHT_ROUND()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_CONTOUR_LIGHT_SQUARE", "getMAKEUP_CONTOUR_LIGHT_SQUARE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_CONTOUR_DARK_DAMOND", "getMAKEUP_CONTOUR_DARK_DAMOND()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_CONTOUR_DARK_HEART", "getMAKEUP_CONTOUR_DARK_HEART()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_CONTOUR_DARK_OBLONG", "getMAKEUP_CONTOUR_DARK_OBLONG()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_CONTOUR_DARK_OVAL", "getMAKEUP_CONTOUR_DARK_OVAL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_CONTOUR_DARK_ROUND", "getMAKEUP_CONTOUR_DARK_ROUND()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_CONTOUR_DARK_SQUARE", "getMAKEUP_CONTOUR_DARK_SQUARE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_HONEY_ROSE", "getMAKEUP_LIPS_HONEY_ROSE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_PLUM", "getMAKEUP_LIPS_PLUM()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_PUNCH", "getMAKEUP_LIPS_PUNCH()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_CANDIED", "getMAKEUP_LIPS_CANDIED()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_WATERMELON", "getMAKEUP_LIPS_WATERMELON()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_TEDDY", "getMAKEUP_LIPS_TEDDY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_NUDE", "getMAKEUP_LIPS_NUDE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_BINGO", "getMAKEUP_LIPS_BINGO()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_PALE_PINK", "getMAKEUP_LIPS_PALE_PINK()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_GREIGE", "getMAKEUP_LIPS_GREIGE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_ROSE_NUDE", "getMAKEUP_LIPS_ROSE_NUDE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_TAN", "getMAKEUP_LIPS_TAN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_BEIGE", "getMAKEUP_LIPS_BEIGE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_CLAY", "getMAKEUP_LIPS_CLAY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_PALE_NUDE", "getMAKEUP_LIPS_PALE_NUDE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_BARE", "getMAKEUP_LIPS_BARE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_BALM", "getMAKEUP_LIPS_BALM()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_COLA", "getMAKEUP_LIPS_COLA()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_VIRAL", "getMAKEUP_LIPS_VIRAL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_BLUSH", "getMAKEUP_LIPS_BLUSH()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_EUPHORIA", "getMAKEUP_LIPS_EUPHORIA()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_NAKED", "getMAKEUP_LIPS_NAKED()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_PINK_GLOSS", "getMAKEUP_LIPS_PINK_GLOSS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_NUDE_GLOSS", "getMAKEUP_LIPS_NUDE_GLOSS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_PEACH", "getMAKEUP_LIPS_PEACH()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_CRANBERRY", "getMAKEUP_LIPS_CRANBERRY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_ALARM", "getMAKEUP_LIPS_ALARM()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_RED_MATT", "getMAKEUP_LIPS_RED_MATT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_RED_GLOSS", "getMAKEUP_LIPS_RED_GLOSS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_DARK_RED", "getMAKEUP_LIPS_DARK_RED()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_AMERICANO", "getMAKEUP_LIPS_AMERICANO()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_GLOSSY", "getMAKEUP_LIPS_GLOSSY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_ORANGE_SATIN", "getMAKEUP_LIPS_ORANGE_SATIN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_TANGERINE", "getMAKEUP_LIPS_TANGERINE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_ALIEN", "getMAKEUP_LIPS_ALIEN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_PETAL", "getMAKEUP_LIPS_PETAL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_PLASTIC", "getMAKEUP_LIPS_PLASTIC()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_CRUSH", "getMAKEUP_LIPS_CRUSH()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_PUMPKIN", "getMAKEUP_LIPS_PUMPKIN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_POTION", "getMAKEUP_LIPS_POTION()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_BRUISE", "getMAKEUP_LIPS_BRUISE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_SWAMP", "getMAKEUP_LIPS_SWAMP()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_CROW", "getMAKEUP_LIPS_CROW()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_LIPS_IVY", "getMAKEUP_LIPS_IVY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_BLUSH_BLUSHING", "getMAKEUP_BLUSH_BLUSHING()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_BLUSH_DRAPING", "getMAKEUP_BLUSH_DRAPING()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_BLUSH_CLASSIC", "getMAKEUP_BLUSH_CLASSIC()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_BLUSH_E_GIRL", "getMAKEUP_BLUSH_E_GIRL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_BLUSH_FRESH", "getMAKEUP_BLUSH_FRESH()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_BLUSH_HEAT", "getMAKEUP_BLUSH_HEAT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_BLUSH_K_BEAUTY", "getMAKEUP_BLUSH_K_BEAUTY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_BLUSH_SUNTAN", "getMAKEUP_BLUSH_SUNTAN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_BLUSH_ROSE", "getMAKEUP_BLUSH_ROSE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_BLUSH_PIXIE", "getMAKEUP_BLUSH_PIXIE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_BLUSH_PETAL", "getMAKEUP_BLUSH_PETAL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_BLUSH_PEACH", "getMAKEUP_BLUSH_PEACH()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_BLUSH_PASSION", "getMAKEUP_BLUSH_PASSION()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_BLUSH_NUDE", "getMAKEUP_BLUSH_NUDE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_BLUSH_BRONZE", "getMAKEUP_BLUSH_BRONZE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_BLUSH_SHY", "getMAKEUP_BLUSH_SHY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYEBROWS_LIFT", "getMAKEUP_EYEBROWS_LIFT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYEBROWS_MILD", "getMAKEUP_EYEBROWS_MILD()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYEBROWS_STRAIGHT", "getMAKEUP_EYEBROWS_STRAIGHT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYEBROWS_FULL", "getMAKEUP_EYEBROWS_FULL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYEBROWS_CLOSE", "getMAKEUP_EYEBROWS_CLOSE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYEBROWS_FURRY", "getMAKEUP_EYEBROWS_FURRY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYEBROWS_TEXXTURED", "getMAKEUP_EYEBROWS_TEXXTURED()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYEBROWS_HIGHER", "getMAKEUP_EYEBROWS_HIGHER()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYEBROWS_SIMPLE", "getMAKEUP_EYEBROWS_SIMPLE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYEBROWS_WHITE", "getMAKEUP_EYEBROWS_WHITE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYEBROWS_NAKED", "getMAKEUP_EYEBROWS_NAKED()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYELASHES_DOE", "getMAKEUP_EYELASHES_DOE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYELASHES_MINI", "getMAKEUP_EYELASHES_MINI()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYELASHES_MESSY", "getMAKEUP_EYELASHES_MESSY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYELASHES_PUPPY", "getMAKEUP_EYELASHES_PUPPY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYELASHES_CAT", "getMAKEUP_EYELASHES_CAT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYELASHES_LONG", "getMAKEUP_EYELASHES_LONG()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYELASHES_NALVE", "getMAKEUP_EYELASHES_NALVE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYELASHES_SPIDER", "getMAKEUP_EYELASHES_SPIDER()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYELASHES_MAXI", "getMAKEUP_EYELASHES_MAXI()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYELASHES_DRAMA", "getMAKEUP_EYELASHES_DRAMA()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYELASHES_NATURAL", "getMAKEUP_EYELASHES_NATURAL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYELASHES_SOFT", "getMAKEUP_EYELASHES_SOFT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYELASHES_MEDIUM", "getMAKEUP_EYELASHES_MEDIUM()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYELASHES_FLUFFY", "getMAKEUP_EYELASHES_FLUFFY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_NATURAL", "getMAKEUP_EYESHADOW_NATURAL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_FRAGILE", "getMAKEUP_EYESHADOW_FRAGILE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_CLASSIC", "getMAKEUP_EYESHADOW_CLASSIC()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_CONTOUR", "getMAKEUP_EYESHADOW_CONTOUR()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_SHAPEY", "getMAKEUP_EYESHADOW_SHAPEY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_LIGHT_SMOKY", "getMAKEUP_EYESHADOW_LIGHT_SMOKY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_BROWN_SMOKY", "getMAKEUP_EYESHADOW_BROWN_SMOKY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_DARK_SMOKY", "getMAKEUP_EYESHADOW_DARK_SMOKY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_BURGUNDI", "getMAKEUP_EYESHADOW_BURGUNDI()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_HAKI_HALO", "getMAKEUP_EYESHADOW_HAKI_HALO()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_RED_HALO", "getMAKEUP_EYESHADOW_RED_HALO()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_PINK", "getMAKEUP_EYESHADOW_PINK()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_RED", "getMAKEUP_EYESHADOW_RED()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_SUNSET", "getMAKEUP_EYESHADOW_SUNSET()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_VACATION", "getMAKEUP_EYESHADOW_VACATION()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_YELLOW", "getMAKEUP_EYESHADOW_YELLOW()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_70S", "getMAKEUP_EYESHADOW_70S()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_FAIRY", "getMAKEUP_EYESHADOW_FAIRY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_POWWOW", "getMAKEUP_EYESHADOW_POWWOW()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_MINIMAL", "getMAKEUP_EYESHADOW_MINIMAL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_SOLO", "getMAKEUP_EYESHADOW_SOLO()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_PERIWINKLE", "getMAKEUP_EYESHADOW_PERIWINKLE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_GRASS", "getMAKEUP_EYESHADOW_GRASS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_VERDE", "getMAKEUP_EYESHADOW_VERDE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_DAISIES", "getMAKEUP_EYESHADOW_DAISIES()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_GREEN_CRYSTAL", "getMAKEUP_EYESHADOW_GREEN_CRYSTAL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_GOLD_GLITTER", "getMAKEUP_EYESHADOW_GOLD_GLITTER()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_SAPPHIRE", "getMAKEUP_EYESHADOW_SAPPHIRE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_FESTIVE", "getMAKEUP_EYESHADOW_FESTIVE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_GLITERALLY", "getMAKEUP_EYESHADOW_GLITERALLY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_GOLDEN_FLOWER", "getMAKEUP_EYESHADOW_GOLDEN_FLOWER()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_CRYSTAL_SNAKE", "getMAKEUP_EYESHADOW_CRYSTAL_SNAKE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_STARS", "getMAKEUP_EYESHADOW_STARS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_EUPHORIA", "getMAKEUP_EYESHADOW_EUPHORIA()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_GLITTER", "getMAKEUP_EYESHADOW_GLITTER()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_IRIDESCENT", "getMAKEUP_EYESHADOW_IRIDESCENT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYESHADOW_DIAMOND", "getMAKEUP_EYESHADOW_DIAMOND()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYELINER_BURGUNDI", "getMAKEUP_EYELINER_BURGUNDI()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYELINER_FOREST", "getMAKEUP_EYELINER_FOREST()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYELINER_SOFT", "getMAKEUP_EYELINER_SOFT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYELINER_CORNER", "getMAKEUP_EYELINER_CORNER()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYELINER_LONG", "getMAKEUP_EYELINER_LONG()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYELINER_RETRO", "getMAKEUP_EYELINER_RETRO()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYELINER_THICK", "getMAKEUP_EYELINER_THICK()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MAKEUP_EYELINER_THIN", "getMAKEUP_EYELINER_THIN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SKIN_SMOOTH", "getSKIN_SMOOTH()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SKIN_TAN", "getSKIN_TAN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SKIN_UNDERTONE", "getSKIN_UNDERTONE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SKIN_EVEN_TONE", "getSKIN_EVEN_TONE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SKIN_ANTI_REDNESS", "getSKIN_ANTI_REDNESS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SKIN_SOFT_LIGHT", "getSKIN_SOFT_LIGHT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SKIN_SATURATION", "getSKIN_SATURATION()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SKIN_MATTE", "getSKIN_MATTE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SKIN_EVEN_SKIN", "getSKIN_EVEN_SKIN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BEAUTIFY_SOFT_SKIN", "getBEAUTIFY_SOFT_SKIN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BEAUTIFY_SHINY_HAIR", "getBEAUTIFY_SHINY_HAIR()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BEAUTIFY_BRIGHTNESS", "getBEAUTIFY_BRIGHTNESS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BEAUTIFY_EYEBROWS", "getBEAUTIFY_EYEBROWS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BEAUTIFY_BAGS", "getBEAUTIFY_BAGS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BEAUTIFY_JUICINESS", "getBEAUTIFY_JUICINESS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BEAUTIFY_WHITEN", "getBEAUTIFY_WHITEN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "BEAUTIFY_FACELIFT", "getBEAUTIFY_FACELIFT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "UNCROP_CUSTOM", "getUNCROP_CUSTOM()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "UNCROP_SQUARE", "getUNCROP_SQUARE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "UNCROP_4_TO_5", "getUNCROP_4_TO_5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "UNCROP_4_TO_3", "getUNCROP_4_TO_3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "UNCROP_2_TO_1", "getUNCROP_2_TO_1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "UNCROP_2_TO_3", "getUNCROP_2_TO_3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "UNCROP_16_TO_9", "getUNCROP_16_TO_9()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "UNCROP_9_TO_16", "getUNCROP_9_TO_16()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "UNCROP_3_TO_4", "getUNCROP_3_TO_4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SHAPE_WAIST", "getSHAPE_WAIST()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SHAPE_BELLY", "getSHAPE_BELLY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SHAPE_CHEST", "getSHAPE_CHEST()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SHAPE_HIPS", "getSHAPE_HIPS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SHAPE_LEGS", "getSHAPE_LEGS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SHAPE_SHOULDERS", "getSHAPE_SHOULDERS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SHAPE_ARMS", "getSHAPE_ARMS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SHAPE_CALVES", "getSHAPE_CALVES()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SHAPE_ANKLES", "getSHAPE_ANKLES()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SHAPE_HEAD", "getSHAPE_HEAD()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SHAPE_NECK", "getSHAPE_NECK()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SHAPE_SLIM", "getSHAPE_SLIM()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SHAPE_BULK", "getSHAPE_BULK()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "SHAPE_GLUTES", "getSHAPE_GLUTES()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_AYLA_HS1", "getHAIRSTYLE_AYLA_HS1()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_KIRSTEN_HS2", "getHAIRSTYLE_KIRSTEN_HS2()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_DAKOTA_HS3", "getHAIRSTYLE_DAKOTA_HS3()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_MADELAINE_HS4", "getHAIRSTYLE_MADELAINE_HS4()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_MICHELLE_HS5", "getHAIRSTYLE_MICHELLE_HS5()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_MARGOT_HS6", "getHAIRSTYLE_MARGOT_HS6()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_LUCY_HS7", "getHAIRSTYLE_LUCY_HS7()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_EMILY_HS8", "getHAIRSTYLE_EMILY_HS8()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_MILA_HS9", "getHAIRSTYLE_MILA_HS9()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_NATALIE_HS10", "getHAIRSTYLE_NATALIE_HS10()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_NAOMI_HS11", "getHAIRSTYLE_NAOMI_HS11()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_ZOE_HS12", "getHAIRSTYLE_ZOE_HS12()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_TRACY_HS13", "getHAIRSTYLE_TRACY_HS13()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_LILI_HS14", "getHAIRSTYLE_LILI_HS14()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_AMANDA_HS15", "getHAIRSTYLE_AMANDA_HS15()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_BLAKE_HS16", "getHAIRSTYLE_BLAKE_HS16()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_KIM_HS17", "getHAIRSTYLE_KIM_HS17()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_SELENA_HS18", "getHAIRSTYLE_SELENA_HS18()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_HOLLY_HS19", "getHAIRSTYLE_HOLLY_HS19()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_JOLIE_HS20", "getHAIRSTYLE_JOLIE_HS20()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_JENNIFER_HS21", "getHAIRSTYLE_JENNIFER_HS21()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_CHLOE_HS22", "getHAIRSTYLE_CHLOE_HS22()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_MEGAN_HS23", "getHAIRSTYLE_MEGAN_HS23()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_ARIEL_HS24", "getHAIRSTYLE_ARIEL_HS24()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_ELSA_HS25", "getHAIRSTYLE_ELSA_HS25()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_ROSIE_HS26", "getHAIRSTYLE_ROSIE_HS26()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_EMMA_HS27", "getHAIRSTYLE_EMMA_HS27()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_CHARLIZE_HS28", "getHAIRSTYLE_CHARLIZE_HS28()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_SCARLET_HS29", "getHAIRSTYLE_SCARLET_HS29()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_GRACE_HS30", "getHAIRSTYLE_GRACE_HS30()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_GIGI_HS31", "getHAIRSTYLE_GIGI_HS31()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_NATURAL_HS32", "getHAIRSTYLE_NATURAL_HS32()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_EXTREME_HS33", "getHAIRSTYLE_EXTREME_HS33()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_CHARM_HS34", "getHAIRSTYLE_CHARM_HS34()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_TAYLOR_HS35", "getHAIRSTYLE_TAYLOR_HS35()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_KAIA_HS36", "getHAIRSTYLE_KAIA_HS36()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_MATHILDA_HS37", "getHAIRSTYLE_MATHILDA_HS37()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_LINDY_HS38", "getHAIRSTYLE_LINDY_HS38()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_ASHTON_HS39", "getHAIRSTYLE_ASHTON_HS39()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_JAKE_HS40", "getHAIRSTYLE_JAKE_HS40()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_ZAC_HS41", "getHAIRSTYLE_ZAC_HS41()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_ADAM_HS42", "getHAIRSTYLE_ADAM_HS42()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_JUSTIN_HS43", "getHAIRSTYLE_JUSTIN_HS43()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_HENRY_HS44", "getHAIRSTYLE_HENRY_HS44()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_LEONARDO_HS45", "getHAIRSTYLE_LEONARDO_HS45()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_JARED_HS46", "getHAIRSTYLE_JARED_HS46()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_KIT_HS47", "getHAIRSTYLE_KIT_HS47()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_BRUCE_HS48", "getHAIRSTYLE_BRUCE_HS48()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_CHRIS_HS49", "getHAIRSTYLE_CHRIS_HS49()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_JASON_HS50", "getHAIRSTYLE_JASON_HS50()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_OSCAR_HS51", "getHAIRSTYLE_OSCAR_HS51()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_BRADLEY_HS52", "getHAIRSTYLE_BRADLEY_HS52()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_ROBERT_HS53", "getHAIRSTYLE_ROBERT_HS53()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_ETHAN_HS54", "getHAIRSTYLE_ETHAN_HS54()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_DEREK_HS55", "getHAIRSTYLE_DEREK_HS55()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_PIERCE_HS56", "getHAIRSTYLE_PIERCE_HS56()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_BURT_HS57", "getHAIRSTYLE_BURT_HS57()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_RYAN_HS58", "getHAIRSTYLE_RYAN_HS58()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_TOM_HS59", "getHAIRSTYLE_TOM_HS59()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_STRAIGHTEN_HS60", "getHAIRSTYLE_STRAIGHTEN_HS60()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "HAIRSTYLE_CURL_HS61", "getHAIRSTYLE_CURL_HS61()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_BARE", "getAI_BEAUTY_BARE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_FRESH", "getAI_BEAUTY_FRESH()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_NATURAL", "getAI_BEAUTY_NATURAL()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_FLAWLESS", "getAI_BEAUTY_FLAWLESS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_HOLLYWOOD", "getAI_BEAUTY_HOLLYWOOD()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_POLISHED", "getAI_BEAUTY_POLISHED()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_SMOKEY", "getAI_BEAUTY_SMOKEY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_YOUTH", "getAI_BEAUTY_YOUTH()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_VELVET", "getAI_BEAUTY_VELVET()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_CRIMSON", "getAI_BEAUTY_CRIMSON()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_SILK", "getAI_BEAUTY_SILK()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_SOFT", "getAI_BEAUTY_SOFT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_BLUSH", "getAI_BEAUTY_BLUSH()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_PEACH", "getAI_BEAUTY_PEACH()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_GLIMMER", "getAI_BEAUTY_GLIMMER()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_VIGOR", "getAI_BEAUTY_VIGOR()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_SCULPT", "getAI_BEAUTY_SCULPT()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_MATTE", "getAI_BEAUTY_MATTE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_SHARP", "getAI_BEAUTY_SHARP()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_BRONZE", "getAI_BEAUTY_BRONZE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_PRIME", "getAI_BEAUTY_PRIME()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_SATIN", "getAI_BEAUTY_SATIN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_JASMIN", "getAI_BEAUTY_JASMIN()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_BEAUTY_NU", "getAI_BEAUTY_NU()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "AI_REMOVE_REMOVER", "getAI_REMOVE_REMOVER()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FIX_JAWLINE", "getFIX_JAWLINE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FIX_HAIRLINE", "getFIX_HAIRLINE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FIX_EVEN_TEETH", "getFIX_EVEN_TEETH()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FIX_SMILE", "getFIX_SMILE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FIX_EYEBROWS", "getFIX_EYEBROWS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FIX_SHAPE", "getFIX_SHAPE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FIX_LIPS", "getFIX_LIPS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FIX_NOSE", "getFIX_NOSE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "FIX_ANTI_AGE", "getFIX_ANTI_AGE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MUSCLES_PUSH_UP", "getMUSCLES_PUSH_UP()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MUSCLES_FULL_BODY", "getMUSCLES_FULL_BODY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MUSCLES_BELLY", "getMUSCLES_BELLY()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MUSCLES_ABS", "getMUSCLES_ABS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MUSCLES_ARMS", "getMUSCLES_ARMS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MUSCLES_LEGS", "getMUSCLES_LEGS()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0),
            new PropertyReference1Impl(ToolTypeLookup.class, "MUSCLES_COLLARBONE", "getMUSCLES_COLLARBONE()Lcom/telvivo/m2/core_common/model/EditorToolTypes;", 0)
    };

    /**
     * Starts an entry of EditorToolTypes with the given name. The lookup argument is the
     * companion's own instance, which every entry passes.
     */
    public static Spec createSpec(ToolTypeLookup lookup, String name) {
        // Nothing is built yet: the name is only wrapped in a Spec, and the lookup argument is
        // never read, so any instance, or null, gives the same result. The entry itself exists
        // only once build() or build(property) is called on the returned Spec, and each such call
        // adds one more entry to EditorToolTypes.allValues.
        return new Spec(name);
    }

    /**
     * An entry that has its name and waits for its property. build adds the new type to
     * EditorToolTypes.allValues, so its sortKey is its position in that list.
     */
    public static final class Spec {
        /**
         * Used as the entry's name on every build, and also as its analytics name when build() is
         * called without a property. Because it is final, repeated builds from one Spec all carry
         * this same name.
         */
        private final String name;

        /**
         * Package-private, so code outside com.telvivo.core_common.model cannot call it directly
         * and has to start a Spec through createSpec.
         */
        Spec(String name) {
            // No check is made here; a null name is stored as given and passed on unchanged to the
            // EditorToolTypes constructor when the entry is built.
            this.name = name;
        }

        /** Builds the entry whose analytics name is the name of the given property. */
        public EditorToolTypes build(KProperty<?> property) {
            // getName returns the name the PropertyReference1Impl was created with, so passing
            // toolProperties[0] gives the analytics name "UNDEFINED" whatever this Spec's own name
            // is. The entry's name and its analytics name can therefore differ, and typeAt later
            // matches only the analytics name. A null property fails with NullPointerException
            // here, before anything is added to the list.
            return build(property.getName());
        }

        /** Builds an entry that has no property of its own; its analytics name is its name. */
        public EditorToolTypes build() {
            // The Spec name does double duty here. An entry built this way can be found by an
            // accessor only if that name equals the name of the property at the accessor's index:
            // for example, a Spec named "UNDEFINED" lines up with toolProperties[0].
            return build(name);
        }

        /**
         * Both public builds funnel into this method, so reading the sort key and appending to the
         * list happen in one place and in the same order for every entry.
         */
        private EditorToolTypes build(String analyticsName) {
            // The list is fetched again on every call rather than kept in a field, so each build
            // sees the list's current size, including entries added by other Specs since the last
            // build. The list must accept add, because the new entry is appended to it two steps
            // below.
            java.util.List<EditorToolTypes> values = EditorToolTypes.Companion.getAllValues();
            // The sort key is the list size read before the append, which makes it the index the
            // new entry will occupy. With 3 entries already present, the new one gets 3 and the
            // list then holds 4. DefaultOrigin.INSTANCE is the origin for every entry built here,
            // because neither build variant takes another origin.
            EditorToolTypes type = new EditorToolTypes(name, analyticsName, DefaultOrigin.INSTANCE, values.size());
            // The append must come after the size is read; appending first would give the very
            // first entry 1 instead of 0 and shift every later key by one. Each build call
            // appends, so calling build twice on one Spec stores two entries with the same name
            // and consecutive sort keys. If the list rejects add, the exception from List.add ends
            // the build and the new entry is not stored.
            values.add(type);
            // Returns the same object that was just appended, so a caller can keep it and also
            // find it in EditorToolTypes.allValues at the position given by its sort key.
            return type;
        }
    }

    /** The entry that was built from toolProperties[index], or null if there is none. */
    private static EditorToolTypes typeAt(int index) {
        // Three things happen in this line. The array read throws ArrayIndexOutOfBoundsException
        // for a negative index or one past the last slot. getName on a slot set to null throws
        // NullPointerException. The final get uses the property's name as its key, which for index
        // 0 is the string "UNDEFINED". Only byAnalyticsName is consulted, never allValues, so an
        // entry built by Spec is found here only if it also appears in that map under the same
        // analytics name.
        return EditorToolTypes.Companion.getByAnalyticsName().get(toolProperties[index].getName());
    }


  /**
   * Each accessor reads the entry built from toolProperties[N]. The number in the method name and
   * the array index must match. If one is changed on its own, the accessor silently returns
   * another entry and no error is raised.
   */
  public final EditorToolTypes getToolType771() {
      // typeAt returns null when no entry was built from that property.
      return typeAt(771);
  }

  /**
   * This class stores nothing itself. Every call goes back to EditorToolTypes.byAnalyticsName, so
   * callers see whatever entry it holds at the moment of the call.
   */
  public final EditorToolTypes getToolType733() {
      // Hairstyle property HSn sits at index 677 plus n, so 733 holds the property with the suffix
      // HS56, and that property's full name is the key looked up here.
      return typeAt(733);
  }

  /**
   * Reads toolProperties[645], the SKIN_MATTE property, so the key passed to byAnalyticsName is
   * "SKIN_MATTE". The SKIN block runs from SKIN_SMOOTH at 638 to SKIN_EVEN_SKIN at 646, and this
   * is its eighth entry.
   */
  public final EditorToolTypes getToolType645() {
      // An entry built with build() under the Spec name SKIN_MATTE matches here as well as one
      // built from the property, because only the analytics name string is compared.
      return typeAt(645);
  }

  /**
   * Index 769 is FIX_SHAPE, the sixth entry of the FIX block, which starts at 764 with
   * FIX_JAWLINE. Inserting one entry anywhere before 769 would make this read FIX_EYEBROWS from
   * 768 instead; removing one would make it read FIX_LIPS from 770.
   */
  public final EditorToolTypes getToolType769() {
      // Callers must check the result before they use it, because a missing FIX_SHAPE entry comes
      // back as a plain null rather than as an exception.
      return typeAt(769);
  }

  /**
   * 730 minus 677 is 53, so this reads the hairstyle property with the suffix HS53 and looks up
   * that property's full name.
   */
  public final EditorToolTypes getToolType730() {
      // The key is the complete property name, including its HAIRSTYLE_ prefix and HS suffix, so
      // an entry stored under a shorter or otherwise different name is not found.
      return typeAt(730);
  }

  /**
   * Reads toolProperties[644], SKIN_SATURATION. It sits directly before SKIN_MATTE at 645, so
   * removing one entry earlier in the table would make this accessor return the SKIN_MATTE entry,
   * the same one getToolType645 returns.
   */
  public final EditorToolTypes getToolType644() {
      // ADJUST_SATURATION at 447 is a different key, read by getToolType447; the two lookups are
      // independent and do not share an entry by name.
      return typeAt(644);
  }

  /**
   * Index 767 resolves to FIX_SMILE, three places after FIX_JAWLINE at 764 and two before
   * FIX_SHAPE at 769.
   */
  public final EditorToolTypes getToolType767() {
      // The method reads only static data, yet it is an instance method, so callers need a
      // ToolTypeLookup object; the class declares no constructor, so the default no-argument one
      // supplies it.
      return typeAt(767);
  }

  /**
   * 703 minus 677 is 26, giving the hairstyle property with the suffix HS26. The hairstyle block
   * holds HS1 at 678 through HS61 at 738 with no gaps, which is what makes this subtraction hold.
   */
  public final EditorToolTypes getToolType703() {
      // Reassigning toolProperties[703] to another property makes this accessor look up that
      // property's name instead, without any error, because the array slots stay writable.
      return typeAt(703);
  }

  /**
   * Index 638 is SKIN_SMOOTH, the first SKIN property, which comes directly after
   * MAKEUP_EYELINER_THIN, the last eyeliner entry, at 637.
   */
  public final EditorToolTypes getToolType638() {
      // RETOUCH_SMOOTH, near the start of the table, is a separate key. A caller that wants that
      // entry needs its index, not this accessor.
      return typeAt(638);
  }

  /**
   * Reads toolProperties[449], ADJUST_AI_AUTO, the tenth ADJUST property. The ADJUST block runs
   * from ADJUST_EXPOSURE at 440 to ADJUST_VIGNETTE at 455.
   */
  public final EditorToolTypes getToolType449() {
      // If the map holds no ADJUST_AI_AUTO entry at the time of the call, the result is null; a
      // later call succeeds only once such an entry has reached that map.
      return typeAt(449);
  }

  /**
   * 719 minus 677 is 42, so the key is the name of the hairstyle property with the suffix HS42.
   */
  public final EditorToolTypes getToolType719() {
      // The accessor's number, 719, is an array index and has no link to the HS42 suffix; changing
      // either one to look like the other would make the accessor read the wrong slot.
      return typeAt(719);
  }

  /**
   * 735 minus 677 is 58, the HS58 hairstyle property. It is fourth from the end of the hairstyle
   * block, which closes with HS61 at 738.
   */
  public final EditorToolTypes getToolType735() {
      // Inserting a property anywhere before 735 would make this read the HS57 property, the one
      // getToolType734 reads, so both accessors would then return the same entry.
      return typeAt(735);
  }

  /**
   * Index 643 is SKIN_SOFT_LIGHT, the sixth property of the SKIN block.
   */
  public final EditorToolTypes getToolType643() {
      // The key includes its underscores exactly as written in the table, so "SKIN_SOFT_LIGHT"
      // must be the analytics name the entry was built with.
      return typeAt(643);
  }

  /**
   * Reads ADJUST_CLARITY at 448, the ninth ADJUST entry, directly before ADJUST_AI_AUTO at 449.
   */
  public final EditorToolTypes getToolType448() {
      // Removing any one entry before 448 would make this return the ADJUST_AI_AUTO entry, which
      // getToolType449 already reads.
      return typeAt(448);
  }

  /**
   * 692 minus 677 is 15, so this looks up the name of the hairstyle property with the suffix HS15.
   */
  public final EditorToolTypes getToolType692() {
      // A Spec built with build(toolProperties[692]) gets exactly this key as its analytics name,
      // which is the direct way to create an entry this accessor can find once the map holds it.
      return typeAt(692);
  }

  /**
   * 706 minus 677 is 29, giving the HS29 hairstyle property.
   */
  public final EditorToolTypes getToolType706() {
      // Nothing in this class writes to byAnalyticsName, because Spec.build only appends to
      // allValues; whether an HS29 entry is present here depends on how that map is filled.
      return typeAt(706);
  }

  /**
   * Reads SKIN_TAN at 639, the second SKIN property after SKIN_SMOOTH.
   */
  public final EditorToolTypes getToolType639() {
      // MAKEUP_LIPS_TAN and the MAKEUP_FOUNDATION_TAN variants are separate keys, so none of their
      // entries comes back from this call.
      return typeAt(639);
  }

  /**
   * Index 454 is ADJUST_FADE, the second-to-last ADJUST property, before ADJUST_VIGNETTE at 455.
   */
  public final EditorToolTypes getToolType454() {
      // Removing one entry before 454 would shift ADJUST_VIGNETTE into this slot, so this accessor
      // and getToolType455 would return different entries than their names suggest.
      return typeAt(454);
  }

  /**
   * 701 minus 677 is 24, the HS24 hairstyle property.
   */
  public final EditorToolTypes getToolType701() {
      // An entry stored under this key through build() instead of build(property) is found just
      // the same, since the map is keyed by the analytics name alone.
      return typeAt(701);
  }

  /**
   * 695 minus 677 is 18, the HS18 hairstyle property, the eighteenth entry in the block that
   * starts at 678.
   */
  public final EditorToolTypes getToolType695() {
      // Nothing checks that accessor indices are unique; if two accessors used 695, both would
      // return the same entry.
      return typeAt(695);
  }

  /**
   * Index 640 is SKIN_UNDERTONE, the third property of the SKIN block.
   */
  public final EditorToolTypes getToolType640() {
      // getByAnalyticsName and get run again on every invocation, so a caller in a loop repeats
      // the lookup each time; keeping the returned entry in a local variable avoids the repeats.
      return typeAt(640);
  }

  /**
   * Reads ADJUST_GRAIN at 451, the twelfth ADJUST property.
   */
  public final EditorToolTypes getToolType451() {
      // Removing one entry before 451 would make this return the ADJUST_VIBRANCE entry from 452,
      // which getToolType452 also reads.
      return typeAt(451);
  }

  /**
   * 716 minus 677 is 39, the HS39 hairstyle property.
   */
  public final EditorToolTypes getToolType716() {
      // Despite the shared number, this has no link to getToolType39, which reads index 39 in the
      // RETOUCH block.
      return typeAt(716);
  }

  /**
   * 737 minus 677 is 60, the HS60 property, second to last in the hairstyle block.
   */
  public final EditorToolTypes getToolType737() {
      // Inserting a property before 737 would make this read the HS59 key; removing one would make
      // it read the HS61 key. Both are read by other accessors here.
      return typeAt(737);
  }

  /**
   * Index 661 is UNCROP_16_TO_9, the seventh entry of the UNCROP block, which runs from
   * UNCROP_CUSTOM at 655 to UNCROP_3_TO_4 at 663.
   */
  public final EditorToolTypes getToolType661() {
      // The digits are part of the key string, so the entry must carry exactly "UNCROP_16_TO_9" as
      // its analytics name; "UNCROP_9_TO_16" at 662 is another key.
      return typeAt(661);
  }

  /**
   * Reads ADJUST_SATURATION at 447, the eighth ADJUST property.
   */
  public final EditorToolTypes getToolType447() {
      // SKIN_SATURATION at 644 is a separate key read by getToolType644, so building one of these
      // entries does not make the other accessor return anything.
      return typeAt(447);
  }

  /**
   * 678 minus 677 is 1, the first hairstyle property, HS1, which comes directly after SHAPE_GLUTES
   * at 677.
   */
  public final EditorToolTypes getToolType678() {
      // Inserting one entry before 678 would make this read SHAPE_GLUTES, so a hairstyle accessor
      // would start returning a SHAPE entry.
      return typeAt(678);
  }

  /**
   * 712 minus 677 is 35, the HS35 hairstyle property.
   */
  public final EditorToolTypes getToolType712() {
      // The result is passed back exactly as get returned it; nothing here wraps it or checks that
      // its own name matches the key.
      return typeAt(712);
  }

  /**
   * Index 659 is UNCROP_2_TO_1, the fifth property of the UNCROP block.
   */
  public final EditorToolTypes getToolType659() {
      // Removing an entry before 659 would make this return the UNCROP_2_TO_3 entry from 660,
      // which getToolType660 also reads.
      return typeAt(659);
  }

  /**
   * Reads ADJUST_SHARPEN at 450, the eleventh ADJUST property.
   */
  public final EditorToolTypes getToolType450() {
      // RETOUCH_SHARPEN, earlier in the table, is a separate key; this accessor never reaches that
      // entry.
      return typeAt(450);
  }

  /**
   * 693 minus 677 is 16, the HS16 hairstyle property.
   */
  public final EditorToolTypes getToolType693() {
      // An entry built under the HS16 name but absent from byAnalyticsName stays invisible here,
      // even if it already sits in allValues.
      return typeAt(693);
  }

  /**
   * 736 minus 677 is 59, the HS59 hairstyle property.
   */
  public final EditorToolTypes getToolType736() {
      // The receiver object carries no state, so every ToolTypeLookup instance gives the same
      // result for the same map contents.
      return typeAt(736);
  }

  /**
   * Index 660 is UNCROP_2_TO_3, the sixth property of the UNCROP block.
   */
  public final EditorToolTypes getToolType660() {
      // Inserting an entry before 660 would make this read UNCROP_2_TO_1, the key getToolType659
      // reads, so two accessors would return one entry.
      return typeAt(660);
  }

  /**
   * Index 445 is ADJUST_TEMPERATURE, the sixth ADJUST property and the lowest ADJUST index that
   * any accessor here reads.
   */
  public final EditorToolTypes getToolType445() {
      // The key is used exactly as the property stores it, so an entry saved under a variant
      // spelling of "ADJUST_TEMPERATURE" would not match.
      return typeAt(445);
  }

  /**
   * 729 minus 677 is 52, the HS52 hairstyle property.
   */
  public final EditorToolTypes getToolType729() {
      // Reordering hairstyle entries among themselves changes which suffix sits at 729, even
      // though the block's start and length stay the same.
      return typeAt(729);
  }

  /**
   * 690 minus 677 is 13, the HS13 hairstyle property.
   */
  public final EditorToolTypes getToolType690() {
      // The property's getter is never invoked; only its name is used, so the signature string in
      // the table has no effect on this call.
      return typeAt(690);
  }

  /**
   * Index 663 is UNCROP_3_TO_4, the last UNCROP property, directly before SHAPE_WAIST at 664.
   */
  public final EditorToolTypes getToolType663() {
      // Inserting an entry before 663 would make this read UNCROP_9_TO_16; removing one would make
      // it read SHAPE_WAIST, which lies outside the UNCROP group.
      return typeAt(663);
  }

  /**
   * Reads ADJUST_TINT at 446, the seventh ADJUST property.
   */
  public final EditorToolTypes getToolType446() {
      // The whole string "ADJUST_TINT" is the key, so an entry stored under a shorter name would
      // not be found.
      return typeAt(446);
  }

  /**
   * 725 minus 677 is 48, the HS48 hairstyle property.
   */
  public final EditorToolTypes getToolType725() {
      // Whatever object the map stores under this key comes back, even one whose own name differs
      // from the key.
      return typeAt(725);
  }

  /**
   * 718 minus 677 is 41, the HS41 hairstyle property.
   */
  public final EditorToolTypes getToolType718() {
      // An entry's sort key reflects its build order in allValues, not the number 718; the array
      // index and the sort key are independent numbers.
      return typeAt(718);
  }

  /**
   * Index 658 is UNCROP_4_TO_3, the fourth property of the UNCROP block.
   */
  public final EditorToolTypes getToolType658() {
      // UNCROP_4_TO_5 at 657 and UNCROP_3_TO_4 at 663 have similar digits but separate keys, each
      // read by its own accessor here.
      return typeAt(658);
  }

  /**
   * Index 452 is ADJUST_VIBRANCE, the thirteenth ADJUST property.
   */
  public final EditorToolTypes getToolType452() {
      // RETOUCH_VIBRANCE at 37 is a different key; the shared word does not link the two entries.
      return typeAt(452);
  }

  /**
   * 734 minus 677 is 57, the HS57 hairstyle property.
   */
  public final EditorToolTypes getToolType734() {
      // Removing one entry before 734 would make this read the HS58 key, which getToolType735 also
      // reads.
      return typeAt(734);
  }

  /**
   * 689 minus 677 is 12, the HS12 hairstyle property.
   */
  public final EditorToolTypes getToolType689() {
      // The accessor returns the entry stored for this key now; it holds no earlier result to fall
      // back on if the map changes.
      return typeAt(689);
  }

  /**
   * Index 657 is UNCROP_4_TO_5, the third property of the UNCROP block.
   */
  public final EditorToolTypes getToolType657() {
      // Inserting an entry before 657 would make this read UNCROP_SQUARE from 656, which
      // getToolType656 reads.
      return typeAt(657);
  }

  /**
   * Reads ADJUST_VIGNETTE at 455, the last ADJUST property, directly before EYES_NATURAL_HAZEL at
   * 456.
   */
  public final EditorToolTypes getToolType455() {
      // Inserting an entry before 455 would make this read ADJUST_FADE; removing one would make it
      // read EYES_NATURAL_HAZEL, a key from another group.
      return typeAt(455);
  }

  /**
   * 705 minus 677 is 28, the HS28 hairstyle property.
   */
  public final EditorToolTypes getToolType705() {
      // The lookup reads the property's name each time instead of a stored string, so renaming the
      // property in the table also changes the key used here.
      return typeAt(705);
  }

  /**
   * Index 776 is MUSCLES_ABS, the fourth entry of the MUSCLES block, which starts with
   * MUSCLES_PUSH_UP at 773.
   */
  public final EditorToolTypes getToolType776() {
      // Removing one entry before 776 would make this return the MUSCLES_ARMS entry, which
      // getToolType777 also reads.
      return typeAt(776);
  }

  /**
   * Index 662 is UNCROP_9_TO_16, the eighth UNCROP property.
   */
  public final EditorToolTypes getToolType662() {
      // Its digits are the reverse of UNCROP_16_TO_9 at 661, and the two are separate keys; each
      // accessor finds only its own entry.
      return typeAt(662);
  }

  /**
   * Index 739 is AI_BEAUTY_BARE, the first AI_BEAUTY property, directly after the last hairstyle,
   * HS61, at 738.
   */
  public final EditorToolTypes getToolType739() {
      // Inserting an entry before 739 would make this read the HS61 key, so an AI_BEAUTY accessor
      // would start returning a hairstyle entry.
      return typeAt(739);
  }

  /**
   * 711 minus 677 is 34, the HS34 hairstyle property.
   */
  public final EditorToolTypes getToolType711() {
      // The map lookup does not fall back to allValues: a miss here yields null even when a
      // matching entry was appended there.
      return typeAt(711);
  }

  /**
   * Index 777 is MUSCLES_ARMS, the fifth MUSCLES property.
   */
  public final EditorToolTypes getToolType777() {
      // SHAPE_ARMS at 670 is a different key, so this accessor never returns the SHAPE entry.
      return typeAt(777);
  }

  /**
   * Index 655 is UNCROP_CUSTOM, the first UNCROP property, directly after BEAUTIFY_FACELIFT at
   * 654.
   */
  public final EditorToolTypes getToolType655() {
      // BACKGROUND_CUSTOM, far earlier in the table, is a separate key with its own entry.
      return typeAt(655);
  }

  /**
   * Index 751 is AI_BEAUTY_BLUSH, the thirteenth AI_BEAUTY property, counting from AI_BEAUTY_BARE
   * at 739.
   */
  public final EditorToolTypes getToolType751() {
      // MAKEUP_LIPS_BLUSH and the MAKEUP_BLUSH entries are separate keys; this lookup never
      // matches them.
      return typeAt(751);
  }

  /**
   * 699 minus 677 is 22, the HS22 hairstyle property.
   */
  public final EditorToolTypes getToolType699() {
      // When the array slot or the map contents change, the accessor's result changes too; nothing
      // here pins it to one entry.
      return typeAt(699);
  }

  /**
   * Index 775 is MUSCLES_BELLY, the third MUSCLES property.
   */
  public final EditorToolTypes getToolType775() {
      // SHAPE_BELLY at 665 is a different key, so the two body entries are looked up separately.
      return typeAt(775);
  }

  /**
   * Index 656 is UNCROP_SQUARE, the second UNCROP property.
   */
  public final EditorToolTypes getToolType656() {
      // Removing one entry before 656 would make this read UNCROP_4_TO_5, which getToolType657
      // also reads.
      return typeAt(656);
  }

  /**
   * Index 758 is AI_BEAUTY_BRONZE, the twentieth AI_BEAUTY property.
   */
  public final EditorToolTypes getToolType758() {
      // MAKEUP_BLUSH_BRONZE is a separate key; building that entry has no effect on what this
      // returns.
      return typeAt(758);
  }

  /**
   * 726 minus 677 is 49, the HS49 hairstyle property.
   */
  public final EditorToolTypes getToolType726() {
      // Inserting one entry before 726 would make this read the HS48 key, which getToolType725
      // also reads.
      return typeAt(726);
  }

  /**
   * Index 779 is MUSCLES_COLLARBONE, the last property in the table and the highest index any
   * accessor here reads.
   */
  public final EditorToolTypes getToolType779() {
      // A property appended after this one would get index 780, which no accessor here reads, so
      // appending leaves every result unchanged.
      return typeAt(779);
  }

  /**
   * Index 0 is UNDEFINED, the first property, so the key looked up here is "UNDEFINED".
   */
  public final EditorToolTypes getToolType0() {
      // Only an insertion at the very front of the table moves UNDEFINED away from index 0;
      // changes anywhere after it leave this accessor's key unchanged.
      return typeAt(0);
  }

  /**
   * Index 748 is AI_BEAUTY_CRIMSON, the tenth AI_BEAUTY property.
   */
  public final EditorToolTypes getToolType748() {
      // Removing one entry before 748 would make this read AI_BEAUTY_SILK from 749, which no
      // accessor here reads.
      return typeAt(748);
  }

  /**
   * 738 minus 677 is 61, the HS61 property, the last of the hairstyle block.
   */
  public final EditorToolTypes getToolType738() {
      // Removing an entry before 738 would make this read AI_BEAUTY_BARE, the key getToolType739
      // reads.
      return typeAt(738);
  }

  /**
   * Index 774 is MUSCLES_FULL_BODY, the second MUSCLES property.
   */
  public final EditorToolTypes getToolType774() {
      // Inserting an entry before 774 would make this read MUSCLES_PUSH_UP, which getToolType773
      // also reads.
      return typeAt(774);
  }

  /**
   * Index 742 is AI_BEAUTY_FLAWLESS, the fourth AI_BEAUTY property.
   */
  public final EditorToolTypes getToolType742() {
      // The lookup depends on the exact key "AI_BEAUTY_FLAWLESS"; an entry stored under another
      // spelling stays out of reach.
      return typeAt(742);
  }

  /**
   * 680 minus 677 is 3, the HS3 hairstyle property.
   */
  public final EditorToolTypes getToolType680() {
      // An entry built with build(toolProperties[680]) carries this key, but it is found here only
      // once byAnalyticsName holds it.
      return typeAt(680);
  }

  /**
   * Index 778 is MUSCLES_LEGS, the sixth MUSCLES property, before MUSCLES_COLLARBONE at 779.
   */
  public final EditorToolTypes getToolType778() {
      // SHAPE_LEGS at 668 is a separate key, so the SHAPE entry is not returned here.
      return typeAt(778);
  }

  /**
   * Index 740 is AI_BEAUTY_FRESH, the second AI_BEAUTY property.
   */
  public final EditorToolTypes getToolType740() {
      // MAKEUP_BLUSH_FRESH is another key with the same last word; the two lookups are
      // independent.
      return typeAt(740);
  }

  /**
   * 732 minus 677 is 55, the HS55 hairstyle property.
   */
  public final EditorToolTypes getToolType732() {
      // Inserting one entry before 732 would make this read the HS54 key, which getToolType731
      // also reads.
      return typeAt(732);
  }

  /**
   * Index 773 is MUSCLES_PUSH_UP, the first MUSCLES property, directly after FIX_ANTI_AGE at 772.
   */
  public final EditorToolTypes getToolType773() {
      // Inserting an entry before 773 would make this read FIX_ANTI_AGE, so a MUSCLES accessor
      // would return a FIX entry.
      return typeAt(773);
  }

  /**
   * Index 753 is AI_BEAUTY_GLIMMER, the fifteenth AI_BEAUTY property.
   */
  public final EditorToolTypes getToolType753() {
      // Removing an entry before 753 would make this read AI_BEAUTY_VIGOR from 754, which no
      // accessor here reads.
      return typeAt(753);
  }

  /**
   * 702 minus 677 is 25, the HS25 hairstyle property.
   */
  public final EditorToolTypes getToolType702() {
      // Inserting one entry before 702 would make this read the HS24 key, the one getToolType701
      // reads.
      return typeAt(702);
  }

  /**
   * Index 102 is RESHAPE_FREEZE, the last of the RESHAPE block at 98 to 102, directly before
   * BACKGROUND_CUSTOM at 103.
   */
  public final EditorToolTypes getToolType102() {
      // Removing one entry before 102 would make this read BACKGROUND_CUSTOM, a key from another
      // group.
      return typeAt(102);
  }

  /**
   * Index 743 is AI_BEAUTY_HOLLYWOOD, the fifth AI_BEAUTY property.
   */
  public final EditorToolTypes getToolType743() {
      // Inserting an entry before 743 would make this read AI_BEAUTY_FLAWLESS, which
      // getToolType742 also reads.
      return typeAt(743);
  }

  /**
   * 685 minus 677 is 8, the HS8 hairstyle property.
   */
  public final EditorToolTypes getToolType685() {
      // The result depends on the name stored in the slot at the time of the call, not on the
      // index 685 alone.
      return typeAt(685);
  }

  /**
   * Index 99 is RESHAPE_INCREASE, the second RESHAPE property.
   */
  public final EditorToolTypes getToolType99() {
      // Inserting one entry before 99 would make this read RESHAPE_RESHAPE, which getToolType98
      // also reads.
      return typeAt(99);
  }

  /**
   * Index 761 is AI_BEAUTY_JASMIN, the twenty-third AI_BEAUTY property; 739 plus 22 gives 761.
   */
  public final EditorToolTypes getToolType761() {
      // Removing one entry before 761 would make this read AI_BEAUTY_NU, which getToolType762 also
      // reads.
      return typeAt(761);
  }

  /**
   * 704 minus 677 is 27, the HS27 hairstyle property.
   */
  public final EditorToolTypes getToolType704() {
      // Removing one entry before 704 would make this read the HS28 key, the one getToolType705
      // reads.
      return typeAt(704);
  }

  /**
   * Index 100 is RESHAPE_REDUCE, the third RESHAPE property.
   */
  public final EditorToolTypes getToolType100() {
      // Neighbours 99 and 101 are read by getToolType99 and getToolType101, so any shift by one
      // makes this return one of their entries.
      return typeAt(100);
  }

  /**
   * Index 756 is AI_BEAUTY_MATTE, the eighteenth AI_BEAUTY property.
   */
  public final EditorToolTypes getToolType756() {
      // SKIN_MATTE and RETOUCH_MATTE are separate keys with separate entries; this lookup returns
      // neither.
      return typeAt(756);
  }

  /**
   * 731 minus 677 is 54, the HS54 hairstyle property.
   */
  public final EditorToolTypes getToolType731() {
      // Removing one entry before 731 would make this read the HS55 key, which getToolType732 also
      // reads.
      return typeAt(731);
  }

  /**
   * Index 98 is RESHAPE_RESHAPE, the first RESHAPE property, directly after
   * HAIR_COLOR_EXOTIC_TOXIC_RED at 97.
   */
  public final EditorToolTypes getToolType98() {
      // Inserting one entry before 98 would make this read HAIR_COLOR_EXOTIC_TOXIC_RED, so a
      // RESHAPE accessor would return a hair colour entry.
      return typeAt(98);
  }

  /**
   * Index 741 is AI_BEAUTY_NATURAL, the third AI_BEAUTY property.
   */
  public final EditorToolTypes getToolType741() {
      // Other keys such as EYES_NATURAL_* and HAIRSTYLE_NATURAL_HS32 share the word but not the
      // key, so this lookup does not match them.
      return typeAt(741);
  }

  /**
   * 710 minus 677 is 33, the HS33 hairstyle property.
   */
  public final EditorToolTypes getToolType710() {
      // Inserting one entry before 710 would make this read the HS32 key, which no accessor here
      // reads.
      return typeAt(710);
  }

  /**
   * Index 101 is RESHAPE_RESTORE, the fourth RESHAPE property.
   */
  public final EditorToolTypes getToolType101() {
      // Removing one entry before 101 would make this read RESHAPE_FREEZE, which getToolType102
      // also reads.
      return typeAt(101);
  }

  /**
   * Index 762 is AI_BEAUTY_NU, the last AI_BEAUTY property, directly before AI_REMOVE_REMOVER at
   * 763.
   */
  public final EditorToolTypes getToolType762() {
      // Removing one entry before 762 would make this read AI_REMOVE_REMOVER, a key from another
      // group.
      return typeAt(762);
  }

  /**
   * 708 minus 677 is 31, the HS31 hairstyle property.
   */
  public final EditorToolTypes getToolType708() {
      // Inserting one entry before 708 would make this read the HS30 key, which getToolType707
      // also reads.
      return typeAt(708);
  }

  /**
   * The methods are not in numeric order, and the numbers used have large gaps. The set of indices
   * in use can only be found by reading every method, not from the first and last one. A new
   * accessor can go anywhere in the class, but it must use an index that matches its own name.
   */
  public final EditorToolTypes getToolType50() {
      // Index 50 is RETOUCH_CONTOUR, the fourteenth RETOUCH property, counting from
      // RETOUCH_VIBRANCE at 37. SCULPT_LIPS_CONTOUR and the MAKEUP_CONTOUR entries are separate
      // keys.
      return typeAt(50);
  }

  /**
   * Index 752 is AI_BEAUTY_PEACH, the fourteenth AI_BEAUTY property.
   */
  public final EditorToolTypes getToolType752() {
      // MAKEUP_LIPS_PEACH and MAKEUP_BLUSH_PEACH are separate keys, so their entries never come
      // back from this call.
      return typeAt(752);
  }

  /**
   * 707 minus 677 is 30, the HS30 hairstyle property.
   */
  public final EditorToolTypes getToolType707() {
      // Removing one entry before 707 would make this read the HS31 key, which getToolType708 also
      // reads.
      return typeAt(707);
  }

  /**
   * 39 is the lowest index after 0. Like every entry, it relies on toolProperties[39] being the
   * property that belongs to getToolType39.
   */
  public final EditorToolTypes getToolType39() {
      // Index 39 is RETOUCH_EVEN, the third RETOUCH property after RETOUCH_VIBRANCE and
      // RETOUCH_B_W; SKIN_EVEN_TONE and SKIN_EVEN_SKIN are separate keys.
      return typeAt(39);
  }
}

package com.telvivo.m2.model.enums

/**
 * The push ids analytics reports: the default notifications by their own id, the Saturday items
 * by rotation position + 101.
 */
enum class PushIdTypes(val id: Int) {
    AFTER_40_MINUTES(1),
    AFTER_3_HOURS(2),
    AFTER_3_DAYS(3),
    AFTER_7_DAYS(4),
    AFTER_14_DAYS(5),
    AFTER_40_MINUTES_SECOND(6),
    AFTER_30_DAYS(8),
    AFTER_90_DAYS(9),
    SATURDAY_1(101),
    SATURDAY_2(102),
    SATURDAY_3(103),
    SATURDAY_4(104),
    SATURDAY_5(105),
    SATURDAY_6(106),
    SATURDAY_7(107),
    SATURDAY_8(108),
    ;

    companion object {
        /** Each type by its id. */
        val map: Map<Int, PushIdTypes> = entries.associateBy { it.id }
    }
}

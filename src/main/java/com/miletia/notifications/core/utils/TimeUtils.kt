package com.miletia.notifications.core.utils

import com.miletia.notifications.domain.data.Notification
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters

/**
 * Вспомогательный объект для времени.
 */
internal object TimeUtils {
    // разделитель между превращенной в строку датой и порядковым номером
    // например, `Вс|18.10.2023|22:04`
    const val NOTIFICATION_DATE_DIVIDER = '|'

    /**
     * Вспомогательная функция для приведения строке видаы `Пн..Вс`.
     */
    private fun Int.toDayOfWeek() = when (this) {
        // Maps ISO day numbers, 1 for Monday through 7 for Sunday. Anything else becomes "??".
        1 -> "Пн"
        2 -> "Вт"
        3 -> "Ср"
        4 -> "Чт"
        5 -> "Пт"
        6 -> "Сб"
        7 -> "Вс"
        else -> "??"
    }

    /**
     * Вычисление времени, в которое сработает нотификация.
     *
     * @receiver напоминание, для которого необходимо вычислить время.
     * @return время, в которое сработает нотификация.
     */
    fun Notification.calculateTriggerTime(useFastNotifications: Boolean): LocalDateTime = when {
        // Fast mode ignores the notification type, Saturday included.
        useFastNotifications -> getNow().plus(fastTimeOffsetMillis, ChronoUnit.MILLIS)
        // The offset is added after 12:30, so a nonzero offset moves the Saturday time.
        this is Notification.SaturdayNotification -> getNextSaturday1230()
            .plus(regularTimeOffsetMillis, ChronoUnit.MILLIS)
        else -> getNow().plus(regularTimeOffsetMillis, ChronoUnit.MILLIS)
    }

    /**
     * `next` is strictly after today. On a Saturday this gives the following week's Saturday, even
     * before 12:30.
     */
    fun getNextSaturday1230(): LocalDateTime = getNow().with(
        TemporalAdjusters.next(DayOfWeek.SATURDAY)
    ).withHour(12).withMinute(30).withSecond(0).withNano(0)

    /**
     * Текущее время.
     */
    fun getNow(): LocalDateTime = LocalDateTime.now()

    fun getToday(): DayOfWeek = getNow().dayOfWeek

    /**
     * Конвертация даты в строку для вывода на экран.
     *
     * @receiver дата, которую нужно вывести на экран.
     * @return дата, преобразованная в строку для вывода на экран.
     */
    fun LocalDateTime.toSimpleTimeString(): String = "%s|%02d.%02d.%04d|%02d:%02d".format(
        this.dayOfWeek.value.toDayOfWeek(),
        this.dayOfMonth,
        this.monthValue,
        this.year,
        this.hour,
        this.minute,
    )

    /**
     * Проверка на то, прошло время даты или нет.
     *
     * @receiver дата для проверки.
     * @return true, если прошло, false если не прошло.
     */
    internal fun String?.past(): Boolean {
        // если дата пустая, считаем, что время не прошло
        if (isNullOrBlank()) return false
        // формат для парсинга строки времени в дату
        val formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy${NOTIFICATION_DATE_DIVIDER}HH:mm")
        // получаем разделитель между превращенной в строку датой и порядковым номером
        // например, `Вс|18.10.2023|22:04`
        val divider = indexOf(NOTIFICATION_DATE_DIVIDER)
        // получаем время, в которое сработает нотификация
        val time = if (divider == -1) {
            // если разделитель не найден
            LocalDateTime.parse(this, formatter)
        } else {
            // если разделитель найден
            LocalDateTime.parse(substring(divider + 1, length), formatter)
        }

        // Parsing starts after the first divider, so `Вс|18.10.2023|22:04` from toSimpleTimeString
        // round-trips. Seconds are zero, so the time counts as past from the start of that minute.
        return getNow() > time
    }
}

package unnamed

/**
 * Данные идентификации: userId и deviceId.
 *
 * @param userId строковый идентификатор пользователя
 * @param deviceId строковый идентификатор устройства
 */
data class Identity(val userId: String?, val deviceId: String?)

/*
 * Keeps one lazily created manager per category class, so every caller asking for the same class
 * gets the same instance and its session state. A manager is built on first request from a fixed
 * list of known classes and then cached in the map. Any other class throws
 * UnknownSessionException.
 */
package com.telvivo.m2.data.manager.session

import kotlin.reflect.KClass

class CategorySessionManagers {
    val managers = LinkedHashMap<KClass<*>, CategorySessionManager<*>>()

    @Throws(UnknownSessionException::class)
    fun <T : CategorySessionManager<*>> get(klass: KClass<out T>): T {
        var manager = managers[klass]
        return when (manager) {
            is CategorySessionManager<*> -> manager as T

            else -> {
                manager = when (klass) {
                    BackgroundSessionManager::class -> BackgroundSessionManager()
                    HairColorSessionManager::class -> HairColorSessionManager()
                    SkinSessionManager::class -> SkinSessionManager()
                    ShapeSessionManager::class -> ShapeSessionManager()

                    SculptSessionManager::class -> SculptSessionManager()

                    EyesSessionManager::class -> EyesSessionManager()
                    MakeupSessionManager::class -> MakeupSessionManager()

                    BeautifySessionManager::class -> BeautifySessionManager()
                    AiBeautySessionManager::class -> AiBeautySessionManager()

                    HairStyleSessionManager::class -> HairStyleSessionManager()

                    AdjustSessionManager::class -> AdjustSessionManager()

                    FixSessionManager::class -> FixSessionManager()
                    MusclesSessionManager::class -> MusclesSessionManager()
                    BodySessionManager::class -> BodySessionManager()
                    else -> throw UnknownSessionException()
                }
                // Caching under klass makes later calls return this instance instead of creating a
                // new one.
                managers[klass] = manager
                return manager as T
            }
        }
    }
}

package com.telvivo.m2.data.database.dao

import androidx.room.Dao
import androidx.room.Transaction

/**
 * Room subclasses this; invoke must stay open for its transaction wrapper.
 */
@Dao
abstract class TransactionRunnerDao {
    // Runs the given block inside a single database transaction.
    @Transaction
    open suspend operator fun invoke(block: suspend () -> Unit) = block()
}

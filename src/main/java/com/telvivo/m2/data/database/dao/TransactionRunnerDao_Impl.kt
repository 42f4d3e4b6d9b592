package com.telvivo.m2.data.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import javax.annotation.processing.Generated

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName"])
public class TransactionRunnerDao_Impl(
  __db: RoomDatabase,
) : TransactionRunnerDao() {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  public override suspend fun invoke(block: suspend () -> Unit): Unit = performInTransactionSuspending(__db, {
    super@TransactionRunnerDao_Impl.invoke(block = block)
  })
}

/*
 * Kotlin function object that null-checks the given DiContainer and returns the writable
 * SQLiteDatabase from the DatabaseHolder for the registrar's context. ServiceRegistrar binds it
 * under SQLiteDatabase.class inside a SingletonProvider.
 */
package app.feedback.core;

import android.database.sqlite.SQLiteDatabase;

import app.feedback.core.db.DatabaseHolder;
import app.inject.DiContainer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WritableDatabaseProvider extends Lambda<SQLiteDatabase> implements Function1<DiContainer, SQLiteDatabase> {
  public final ServiceRegistrar registrar;

  public WritableDatabaseProvider(ServiceRegistrar registrar) {
    super(1);
    this.registrar = registrar;
  }

  public final SQLiteDatabase invoke(DiContainer $receiver) {
    Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
    return DatabaseHolder.Companion.get(this.registrar.context).getWritableDatabase();
  }
}

/*
 * Realm schema migration that steps the old version from 0 to 1 and then from 1 to 2, without
 * altering any schema class.
 */
package com.valtarex.data.source.local.realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class DataLocalMigration implements RealmMigration {

  @Override
  public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    realm.getSchema();

    // V1
    if (oldVersion == 0) {
      oldVersion++;
    }

    // V2
    if (oldVersion == 1) oldVersion++;
  }
}

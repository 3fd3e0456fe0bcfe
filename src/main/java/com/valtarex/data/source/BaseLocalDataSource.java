/*
 * Package-private contract for opening read or write transactions and closing them.
 */
package com.valtarex.data.source;

interface BaseLocalDataSource {
    void openReadTransaction();

    void openTransaction();

    void closeTransaction();
}

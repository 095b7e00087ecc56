/*
 * Builds a new DatabaseHelper on every get() call from three suppliers. The supplier passed to the
 * constructor provides the application Context. The database name and schema version come from the
 * shared DbNameProvider and SchemaVersionProvider instances.
 */
package app.eventstore;

import android.content.Context;

import inject.Factory;
import supplier.ValueSupplier;

public final class EventStoreFactory implements Factory {

	public final ValueSupplier<Context> applicationContext;
	public final ValueSupplier<String> dbName;
	public final ValueSupplier<Integer> schemaVersion;

	public EventStoreFactory(ValueSupplier schemaVersion) {
		DbNameProvider dbName = DbNameProvider.InstanceHolder.INSTANCE;
		SchemaVersionProvider schemaVersion2 = SchemaVersionProvider.InstanceHolder.INSTANCE;
		
		// Despite its parameter name, the constructor argument is stored as the Context supplier,
		// not as the schema version.
		this.applicationContext = schemaVersion;
		this.dbName = dbName;
		this.schemaVersion = schemaVersion2;
	}

	@Override
	public Object get() {
		Context context = applicationContext.get();
		String dbName = this.dbName.get();
		// Unboxes the supplied Integer, so a null schema version throws NullPointerException here.
		int schemaVersion = this.schemaVersion.get();
		return new DatabaseHelper(schemaVersion, context, dbName);
	}
}

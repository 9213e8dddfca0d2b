/*
 * Exposes delete, insert and query of HealthRecord data by forwarding them to BaseController's
 * delete2, insert2 and query2 helpers. The one added step is prepareOperation: after the base
 * preparation, it treats the operation as a HealthInsert and calls packingFingerprint on each of
 * its records.
 */
package com.vivo.healthservice.kit.controller;

import com.vivo.healthservice.kit.OnCallback;
import com.vivo.healthservice.kit.VLog;
import com.vivo.healthservice.kit.bean.data.HealthRecord;
import com.vivo.healthservice.kit.bean.dbOperation.BaseOperation;
import com.vivo.healthservice.kit.bean.dbOperation.HealthDelete;
import com.vivo.healthservice.kit.bean.dbOperation.HealthInsert;
import com.vivo.healthservice.kit.bean.dbOperation.HealthQuery;
import com.vivo.healthservice.kit.ipc.HealthKitIPC;

import java.util.List;

public final class HealthRecordController extends BaseController {

    private final static String TAG = "HealthRecordController";

    public HealthRecordController(HealthKitIPC ipc) {
        super(ipc);
    }

    public void delete(HealthDelete delete, OnCallback<Void> onCallback) {
        super.delete2(delete, onCallback);
    }


    public void insert(HealthInsert insert, OnCallback<Void> onCallback) {
        super.insert2(insert, onCallback);
    }


    @Override
    protected void prepareOperation(BaseOperation operation) {
        super.prepareOperation(operation);
        // The operation is cast to HealthInsert, and each record gets its fingerprint packed; an
        // empty record list leaves nothing to fingerprint.
        List<HealthRecord> records = ((HealthInsert) operation).getHealthRecords();
        for (HealthRecord record : records) {
            record.packingFingerprint();
        }
        // The log tag is fixed to "ValueFingerprint" rather than TAG, and the message records the
        // runtime class of the operation.
        VLog.d("ValueFingerprint", "operation type is " + operation.getClass());
    }

    public void query(HealthQuery query, OnCallback<List<HealthRecord>> onCallback) {
        super.query2(query, onCallback);
    }
}

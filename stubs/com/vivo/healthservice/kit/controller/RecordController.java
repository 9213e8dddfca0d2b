// vivo Health Kit SDK piece that came with the first commit; moved beside its stand-in (vendor SDK, not public).
package com.vivo.healthservice.kit.controller;

import com.vivo.healthservice.kit.OnCallback;
import com.vivo.healthservice.kit.VLog;
import com.vivo.healthservice.kit.bean.data.Record;
import com.vivo.healthservice.kit.bean.dbOperation.BaseOperation;
import com.vivo.healthservice.kit.bean.dbOperation.Delete;
import com.vivo.healthservice.kit.bean.dbOperation.Insert;
import com.vivo.healthservice.kit.bean.dbOperation.Query;
import com.vivo.healthservice.kit.ipc.HealthKitIPC;

import java.util.List;

/**
 * Record variant of the shared delete, insert and query flow; the work is done by the
 * BaseController methods.
 */
public final class RecordController extends BaseController {

    private static final String TAG = "RecordController";

    public RecordController(HealthKitIPC ipc) {
        super(ipc);
    }

    public void delete(Delete delete, OnCallback<Void> callback) {
        super.delete2(delete, callback);
    }

    public void insert(Insert insert, OnCallback<Void> callback) {
        super.insert2(insert, callback);
    }

    public void query(Query query, OnCallback<List<Record>> callback) {
        super.query2(query, callback);
    }

    /**
     * Assumes an Insert: any other operation type throws ClassCastException at the cast. Each
     * record's fingerprint is packed after the base preparation has run.
     */
    @Override
    protected void prepareOperation(BaseOperation operation) {
        super.prepareOperation(operation);
        List<Record> records = ((Insert) operation).getRecords();
        for (Record record : records) {
            record.packingFingerprint();
        }
        VLog.d("ValueFingerprint", "packing type is " + operation.getClass());
    }


}

/*
 * Exposes workout delete, insert and query as thin wrappers over BaseController's delete2, insert2
 * and query2, and overrides prepareOperation so that, after the base preparation, each workout in
 * the operation packs its fingerprint.
 */
package com.vivo.healthservice.kit.controller;

import com.vivo.healthservice.kit.OnCallback;
import com.vivo.healthservice.kit.VLog;
import com.vivo.healthservice.kit.bean.data.Workout;
import com.vivo.healthservice.kit.bean.dbOperation.BaseOperation;
import com.vivo.healthservice.kit.bean.dbOperation.WorkoutDelete;
import com.vivo.healthservice.kit.bean.dbOperation.WorkoutInsert;
import com.vivo.healthservice.kit.bean.dbOperation.WorkoutQuery;
import com.vivo.healthservice.kit.ipc.HealthKitIPC;

import java.util.List;

public final class WorkoutRecordController extends BaseController {

    private static final String TAG = "WorkoutRecordController";

    public WorkoutRecordController(HealthKitIPC ipc) {
        super(ipc);
    }

    public void delete(WorkoutDelete delete, OnCallback<Void> callback) {
        super.delete2(delete, callback);
    }

    public void insert(WorkoutInsert insert, OnCallback<Void> callback) {
        super.insert2(insert, callback);
    }

    public void query(WorkoutQuery query, OnCallback<List<Workout>> callback) {
        super.query2(query, callback);
    }

    @Override
    protected void prepareOperation(BaseOperation operation) {
        super.prepareOperation(operation);
        // The cast assumes only WorkoutInsert operations reach this hook; any other BaseOperation
        // here would throw ClassCastException.
        List<Workout> workoutRecords = ((WorkoutInsert) operation).getWorkoutRecords();
        for (Workout workout : workoutRecords) {
            workout.packingFingerprint();
        }
        VLog.d("ValueFingerprint", "operation type is " + operation.getClass());
    }

}

// Stand-in for the vivo Health Kit SDK (vendor SDK, not public).
package com.vivo.healthservice.kit.bean.dbOperation;

import com.vivo.healthservice.kit.bean.data.Workout;

import java.util.List;

public class WorkoutInsert extends Insert {
    public WorkoutInsert(List<Workout> workouts) {
        super(workouts);
    }

    @Override
    public int getDataRecordType() {
        return 1;
    }
}

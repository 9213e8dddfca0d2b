// Stand-in for the vivo Health Kit SDK (vendor SDK, not public).
package com.vivo.healthservice.kit.bean.dbOperation;

import android.os.Parcel;

import com.vivo.healthservice.kit.bean.data.DataType;

import java.util.ArrayList;
import java.util.List;

/** Reads one data type's records in a time span. */
public class Query extends BaseOperation {
    private final String dataTypeName;
    private final long startTime;
    private final long endTime;
    private QuerySortOrder sortOrder;

    private Query(String dataTypeName, long startTime, long endTime) {
        this.dataTypeName = dataTypeName;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public QuerySortOrder getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(QuerySortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public List<String> getDataTypeNames() {
        List<String> names = new ArrayList<>();
        names.add(dataTypeName);
        return names;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(sortOrder == null ? -1 : sortOrder.getOrderType());
        dest.writeInt(sortOrder != null && sortOrder.getAscending() ? 1 : 0);
    }

    public static final Creator<Query> CREATOR = new Creator<Query>() {
        @Override
        public Query createFromParcel(Parcel in) {
            Query query = new Query(in.createStringArrayList().get(0), in.readLong(), in.readLong());
            int orderType = in.readInt();
            boolean ascending = in.readInt() == 1;
            if (orderType != -1) {
                QuerySortOrder order = new QuerySortOrder();
                order.setOrderType(orderType);
                order.setAscending(ascending);
                query.setSortOrder(order);
            }
            return query;
        }

        @Override
        public Query[] newArray(int size) {
            return new Query[size];
        }
    };

    public static class Builder {
        private final DataType dataType;
        private long startTime;
        private long endTime;

        public Builder(DataType dataType) {
            this.dataType = dataType;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Query build() {
            return new Query(dataType.name(), startTime, endTime);
        }
    }
}

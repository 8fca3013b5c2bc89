package com.example.finfs.xycz.Task;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;

import com.example.finfs.xycz.Entity.HomePageVideoListEntity;
import com.example.finfs.xycz.Entity.ObserverParmterEntity;

import java.util.List;

/**
 * Adds the deltas of an ObserverParmterEntity to the counts of the entries with its id, then
 * refreshes the adapter.
 */
public class UploadDataTask extends AsyncTask<Void, Void, Void> {
    private final ObserverParmterEntity entity;
    private final List<HomePageVideoListEntity> list;
    private final RecyclerView.Adapter adapter;

    public UploadDataTask(ObserverParmterEntity entity, List<HomePageVideoListEntity> list, RecyclerView.Adapter adapter) {
        this.entity = entity;
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (list == null || entity.getId() == null)
            return null;
        for (int i = 0; i < list.size(); i++) {
            HomePageVideoListEntity item = list.get(i);
            if (entity.getId().equals(item.getId())) {
                item.setClick(add(item.getClick(), entity.getClick()));
                item.setMessnum(add(item.getMessnum(), entity.getMessnum()));
                item.setPraise(add(item.getPraise(), entity.getPraise()));
            }
        }
        return null;
    }

    /** null counts as 0; a count that is no integer stays. */
    private static String add(String count, int delta) {
        if (delta == 0)
            return count;
        try {
            return (count == null ? 0 : Integer.parseInt(count.trim())) + delta + "";
        } catch (NumberFormatException e) {
            return count;
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}

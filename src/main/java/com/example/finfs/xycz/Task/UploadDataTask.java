/*
 * AsyncTask splits the work: the counts change on a background thread, and the adapter refresh
 * runs on the main thread afterwards. Every entry whose id matches is changed, not just the first,
 * so repeated copies of a course stay in step.
 */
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
        for (int i = 0; i < list.size(); i++) {
            HomePageVideoListEntity item = list.get(i);
            // The comparison starts from the entity's id, so a null item id simply does not match.
            if (entity.getId().equals(item.getId())) {
                item.setClick(add(item.getClick(), entity.getClick()));
                item.setMessnum(add(item.getMessnum(), entity.getMessnum()));
                item.setPraise(add(item.getPraise(), entity.getPraise()));
            }
        }
        return null;
    }

    private static String add(String count, int delta) {
        // Parses the stored count and adds the delta; for example, "12" with -1 gives "11", while
        // a null or non-numeric count throws NumberFormatException.
        return Integer.parseInt(count) + delta + "";
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        adapter.notifyDataSetChanged();
    }
}

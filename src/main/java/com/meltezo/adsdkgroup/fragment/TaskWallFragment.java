/*
 * Shows a position's read tasks as rows. Once the view exists, loadTasks asks SdkLoaderAd for the
 * tasks of the posId argument and rebuilds the rows on the main thread. A tap stores a reward
 * callback under readTaskCall in AdPrefs, then starts ReadTaskActivity with the task. When that
 * callback's onReward runs, the list loads again. Each load's subscription joins one
 * CompositeDisposable, which is cleared when the view goes away.
 */
package com.meltezo.adsdkgroup.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import callback.ReadTaskCallback;

import com.meltezo.adsdkgroup.R;
import com.meltezo.adsdkgroup.activity.ReadTaskActivity;
import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.loader.SdkLoaderAd;
import com.meltezo.adsdkgroup.model.task.ReadTask;

import common.AdPrefs;

import java.util.List;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * The task wall (arguments posId, isShowBack): the position's open read tasks from the ad server. A
 * tap opens the task's read page; a granted reward reloads the list. The back control closes.
 */
public class TaskWallFragment extends Fragment {
    /**
     * Collects each load's subscription so onDestroyView can drop replies that would otherwise
     * arrive after the view is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private LinearLayout taskList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sdk_fragment_task_wall, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View back = view.findViewById(R.id.tv_back);
        // requireArguments() throws if the fragment was created without arguments; a missing
        // isShowBack reads as false and hides the control.
        back.setVisibility(requireArguments().getBoolean("isShowBack") ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> requireActivity().finish());
        taskList = view.findViewById(R.id.ll_tasks);
        loadTasks();
    }

    private void loadTasks() {
        SdkLoaderAd.getInstance().getReadTasks(requireArguments().getInt("posId")).subscribe(new ResponseObserver<List<ReadTask>>(disposables) {
            @Override
            public void onSuccess(List<ReadTask> tasks) {
                // Old rows are removed first, so a reload after a reward replaces the list rather
                // than appending to it.
                taskList.removeAllViews();
                for (ReadTask task : tasks) {
                    View row = getLayoutInflater().inflate(R.layout.sdk_item_read_task, taskList, false);
                    ((TextView) row.findViewById(R.id.tv_task_title)).setText(task.title);
                    ((TextView) row.findViewById(R.id.tv_task_reward)).setText("+" + task.rewardGold + task.creditName);
                    row.setOnClickListener(v -> open(task));
                    taskList.addView(row);
                }
            }
        });
    }

    private void open(ReadTask task) {
        AdPrefs.getInstance().put("readTaskCall", new ReadTaskCallback() {
            @Override
            public void onReward(int gold) {
                loadTasks();
            }

            // A failed task does nothing here, so the list stays as it was.
            @Override
            public void onFail() {
            }
        });
        // The task goes in as the data extra, so ReadTask must be Parcelable or Serializable for
        // putExtra to accept it.
        startActivity(new Intent(requireContext(), ReadTaskActivity.class).putExtra("data", task).putExtra("isTask", true));
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }
}

/*
 * Shows the user's tasks on two swipeable pages, normal and special, each a list with its own
 * adapter. Every resume broadcasts a request for the task list, and handleGetNewTaskList sorts the
 * reply and splits it into the two page lists by task type. The page and the title bar tab follow
 * each other: selecting a page sets the tab, and changing the tab sets the page. Claiming a reward
 * keeps the task by id so the server's reply can show a toast for it. Going to a task uses a
 * TaskManager that is created on first use.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.RankAdapter;
import com.elvavan.cnmeach.adapter.TaskNewAdapter;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.newpack.util.MyViewUtil;
import com.elvavan.cnmeach.newpack.util.TaskManager;
import com.elvavan.cnmeach.view.RadioTitleBar;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import net.dalrira.Events;
import net.dalrira.NewUserTask;
import net.calnovan.ALXmppEvent;

public class TaskActivity extends TitleBarActivity implements ViewPager.OnPageChangeListener, RadioTitleBar.RadioTitleTabChangeListener, TaskNewAdapter.IGetUserNewTask {

    private RadioTitleBar titlebar;

    private ListView lv_normal_task;

    private ListView lv_special_task;

    private ArrayList<View> mChildViews;

    private RankAdapter mTaskPageAdapter;

    /** 用来存储所有的任务 */
    private ArrayList<NewUserTask> mAllTasks;

    /** 普通任务 */
    private ArrayList<NewUserTask> mNormalTasks;

    /** 特殊任务 */
    private ArrayList<NewUserTask> mSpecialTasks;

    private TaskNewAdapter mNormalAdapter;

    private TaskNewAdapter mSpecialAdapter;

    private ViewPager vp_task;

    /**
     * Tasks whose reward was requested, keyed by task id; handleGetNewTask looks them up by the id
     * in the reply. Entries are never removed, and a second claim for the same id replaces the
     * first.
     */
    private HashMap<String, NewUserTask> mRewordTasks = new HashMap<String, NewUserTask>();

    TaskManager mTaskManager;
    /**
     * Only the first request shows the loading spinner, so later refreshes on resume update the
     * lists without it.
     */
    private boolean isFirstLoad = true;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSligConfig(SligConfig.NON);
        enableSlidFinish(false);

        initLastIntentData();

        // initData must run before setupView, because setupView hands the adapters created there
        // to the list views.
        initData();

        setupView(null);
    }

    /**
     * Activity 初始化的时候，初始化数据
     */
    private void initData() {

        mChildViews = new ArrayList<View>();
        mAllTasks = new ArrayList<NewUserTask>();
        mNormalTasks = new ArrayList<NewUserTask>();
        mSpecialTasks = new ArrayList<NewUserTask>();

        mNormalAdapter = new TaskNewAdapter(this, mNormalTasks);
        mSpecialAdapter = new TaskNewAdapter(this, mSpecialTasks);
        mNormalAdapter.setGetUserNewTask(this);
        mSpecialAdapter.setGetUserNewTask(this);
    }

    protected void setupView(View v) {
        super.setupView(v);
        setTitleBarActivityContentView(R.layout.activity_new_task);
        hideRightButton(true);
        hideTitleBar();
        registerBroadcaset();

        vp_task = (ViewPager) findViewById(R.id.vp_task);
        titlebar = (RadioTitleBar) findViewById(R.id.titlebar);
        vp_task.setOnPageChangeListener(this);
        titlebar.view_back.setOnClickListener(this);
        titlebar.setTabNames(getString(R.string.string_normal_mission), getString(R.string.string_special_mission));
        titlebar.mTabChangeListener = this;

        // Both pages come from the same layout; page 0 holds the normal list and page 1 the
        // special list, matching the tab order set above.
        for (int i = 0; i < 2; i++) {
            View childView = LayoutInflater.from(this).inflate(R.layout.item_of_vp_new_task, null);
            if (i == 0) {
                lv_normal_task = (ListView) childView.findViewById(R.id.lv_task);
            } else if (i == 1) {
                lv_special_task = (ListView) childView.findViewById(R.id.lv_task);
            }
            mChildViews.add(childView);
        }

        lv_normal_task.setAdapter(mNormalAdapter);
        lv_special_task.setAdapter(mSpecialAdapter);

        mTaskPageAdapter = new RankAdapter(mChildViews);

        vp_task.setAdapter(mTaskPageAdapter);
    }

    protected void initLastIntentData() {
        super.initLastIntentData();
    }

    protected void unRegisterBroadcaset() {
        super.unRegisterBroadcaset();
    }

    protected void requestActivityData() {
        super.requestActivityData();
        getTaskList();
    }

    public void finish() {
        super.finish();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onResume() {
        super.onResume();
        // Requests a fresh task list every time the screen comes back to the foreground.
        requestActivityData();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        titlebar.setTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onTabChanged(int tabPosition) {
        vp_task.setCurrentItem(tabPosition);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.iv_back:
            finish();
            break;
        default:
            break;
        }
    }

    private void getTaskList() {
        if (isFirstLoad) {
            showLoadingProgress();
            isFirstLoad = false;
        }
        Intent intent = new Intent(Events.ACTION_REQUEST_TASK_NEW_LIST);
        sendBroadcast(intent);
    }

    /** 获取新任务列表 */
    public void handleGetNewTaskList(ALXmppEvent event) {
        super.handleGetNewTaskList(event);
        dismissLoadingProgress();
        mAllTasks.clear();
        // The previous list is cleared and then replaced; a null payload becomes an empty list,
        // and the block below is then skipped.
        mAllTasks = event.getData() != null ? (ArrayList<NewUserTask>) event.getData() : new ArrayList<NewUserTask>();
        allTaskSort(mAllTasks);
        if (mAllTasks != null && mAllTasks.size() > 0) {
            mNormalTasks.clear();
            mSpecialTasks.clear();
            
            for (NewUserTask tmp : mAllTasks) {
                // Type 2 goes to the normal page and type 1 to the special page; any other type
                // appears on neither. Because the split runs after sorting, each page keeps the
                // completion order.
                if (tmp.getTaskType() == 2) {
                    mNormalTasks.add(tmp);
                } else if (tmp.getTaskType() == 1) {
                    mSpecialTasks.add(tmp);
                }
            }
            ALLog.e("test task normal=" + mNormalTasks.size());
            ALLog.e("test task special=" + mSpecialTasks.size());
            mNormalAdapter.notifyDataSetChanged();
            mSpecialAdapter.notifyDataSetChanged();
        }
    }

    /** 领取任务奖励服务器返回 */
    public void handleGetNewTask(ALXmppEvent event) {
        super.handleGetNewTask(event);
        // The list is requested again so the claimed task's new state shows; the toast uses the
        // task stored by getTaskReward under the reply's id.
        getTaskList();// 重新请求服务器最新任务
        String taskID = event.getStrData1();
        MyViewUtil.showNewRewardToast(this, mRewordTasks.get(taskID));
    }

    /** 完成分享任务 */
    @Override
    public void handleWeiboShareSuccess() {
        super.handleWeiboShareSuccess();
        updateWeiboShareSuccess();
        updateHonor("18");
    }

    /** 领取任务 */
    @Override
    public void getTaskReward(NewUserTask task) {
        // The task is stored before the request is sent so that it is there when the reply arrives
        // in handleGetNewTask.
        mRewordTasks.put(task.getTaskId(), task);
        Intent intent = new Intent(Events.ACTION_REQUEST_TO_GET_TASK);
        intent.putExtra("task_id", task.getTaskId());
        sendBroadcast(intent);
    }

    /** 前往任务 */
    @Override
    public void gotoTask(NewUserTask task) {
        if (mTaskManager == null) {
            mTaskManager = new TaskManager(this);
        }
        mTaskManager.gotoTask(task);
    }

    /**
     * Sorts in place, ascending by getIscompleted: both branches of the ternary return task1 minus
     * task2, so a task with 0 comes before one with 1. Collections.sort is stable, so tasks with
     * equal values keep their server order.
     */
    public void allTaskSort(ArrayList lists) {
        Comparator comparator = new Comparator<NewUserTask>() {

            @Override
            public int compare(NewUserTask task1, NewUserTask task2) {
                return task1.getIscompleted() > task2.getIscompleted() ? task1.getIscompleted() - task2.getIscompleted()
                        : task1.getIscompleted() - task2.getIscompleted();
            }
        };
        Collections.sort(lists, comparator);
    }

}

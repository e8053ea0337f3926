/*
 * Lists the plain files of the public Music folder, sorted by name through
 * SelectVideoActivity.listFiles, as a single-choice list. The file whose absolute path equals the
 * incoming ActivitySkipUtils.EXTRA_VALUE starts checked, and a tap returns that file as an
 * AudioBean and finishes. An empty or missing folder shows a centred message instead.
 */
package com.huawei.it.xinsheng.lib.publics.widget.audioselect;

import android.content.Intent;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.video.activity.SelectVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the files of the device's Music folder, the current one (ActivitySkipUtils.EXTRA_VALUE)
 * checked; the chosen one is returned as an AudioBean under "selectAudio".
 */
public class SelectAudioActivity extends AppBaseActivity {

    public static final String EXTRA_SELECT_AUDIO = "selectAudio";

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected View getContentLayoutView() {
        final List<File> files = SelectVideoActivity.listFiles(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC));
        if (files.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setGravity(Gravity.CENTER);
            empty.setText(R.string.xs_select_audio_empty);
            return empty;
        }
        // May be null when the caller sends no current file; equals then never matches and nothing
        // is checked.
        String current = getIntent().getStringExtra(ActivitySkipUtils.EXTRA_VALUE);
        List<String> names = new ArrayList<>();
        for (File f : files) {
            names.add(f.getName());
        }
        ListView list = new ListView(this);
        // Single-choice mode is needed for setItemChecked to show the radio mark of the current
        // file.
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // Paths are compared whole, so the current value must be an absolute path to match.
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getAbsolutePath().equals(current)) {
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // files and names share one order, so position picks the tapped file.
                File audio = files.get(position);
                setResult(RESULT_OK, new Intent()
                        .putExtra(EXTRA_SELECT_AUDIO, new AudioBean(audio.getAbsolutePath(), audio.getName())));
                finish();
            }
        });
        return list;
    }

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        setTitle(R.string.xs_select_audio_title);
    }
}

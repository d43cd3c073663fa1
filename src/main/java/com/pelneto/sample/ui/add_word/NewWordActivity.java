/*
 * Shows the fields of a word passed in by Parcelable and copies the edited text back into it on
 * save. It then inserts the word as a new row of the vocabulary table and closes.
 */
package com.pelneto.sample.ui.add_word;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelneto.sample.R;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.model.Vocabulary;

/**
 * Edits the word in the "vocabulary_from_sach_giai" extra, and saves it.
 */
public class NewWordActivity extends Activity {
    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.edtMean)
    EditText edtMean;
    @BindView(R.id.edtSpell)
    EditText edtSpell;
    @BindView(R.id.edtExample)
    EditText edtExample;
    @BindView(R.id.edtMeanExample)
    EditText edtMeanExample;
    private Vocabulary vocabulary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_word);
        ButterKnife.bind(this);
        // The extra must be present, since its fields are read straight after.
        vocabulary = getIntent().getParcelableExtra("vocabulary_from_sach_giai");
        edtName.setText(vocabulary.name);
        edtMean.setText(vocabulary.your_mean);
        edtSpell.setText(vocabulary.spell);
        edtExample.setText(vocabulary.example1);
        edtMeanExample.setText(vocabulary.mean_example1);
    }

    @OnClick(R.id.btnSave)
    void onSave() {
        // category and favourite are not on screen, so they keep the values that came with the
        // extra.
        vocabulary.name = edtName.getText().toString();
        vocabulary.your_mean = edtMean.getText().toString();
        vocabulary.spell = edtSpell.getText().toString();
        vocabulary.example1 = edtExample.getText().toString();
        vocabulary.mean_example1 = edtMeanExample.getText().toString();
        // An insert, not an update, so each save adds a new row.
        DatabaseHelper.getInstance().insertVocabulary(vocabulary);
        finish();
    }
}

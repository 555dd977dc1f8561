/*
 * Sets the security question and answer that PinRecoverActivity later checks. The user picks one
 * of four questions from a spinner and types an answer. On confirm, the lock and PIN lock flags
 * are turned on, and the answer and the question's spinner position are written through
 * PreferenceManager's shared editor; then the screen closes. Only the position is saved, so the
 * row order here must match PinRecoverActivity.
 */
package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;


import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import java.util.ArrayList;

public class SetPinActivity extends AppCompatActivity {
    public EditText answerInput;
    public AppCompatButton confirmButton;
    public Spinner questionSpinner;
    public RelativeLayout mainLayout;
    /**
     * Spinner position of the chosen row; 0 is the prompt row and counts as no choice.
     */
    public int selectedQuestion = 0;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApplicationContext();

        setContentView(R.layout.pin_set_password);
        // Set the toolbar
        // Find the toolbar view inside the activity layout
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        // Home-as-up shows the back arrow, and the navigation listener simply finishes, saving
        // nothing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Set Security Question");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        confirmButton = findViewById(R.id.confirmButton);
        questionSpinner = findViewById(R.id.questionsSpinner);
        answerInput = findViewById(R.id.answer);
        mainLayout = findViewById(R.id.mainLayout);
        // Order matters: the position saved as questionNumber indexes this list, and
        // PinRecoverActivity must list the same rows in the same order.
        ArrayList<String> myItems = new ArrayList<String>();
        myItems.add("Select your security question?");
        myItems.add("What is your nick name?");
        myItems.add("What is your fav movie?");
        myItems.add("Who is your favorite teacher?");
        myItems.add("Who is your favorite subject?");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, myItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> dataAdapter = adapter;

        questionSpinner.setAdapter(dataAdapter);
        questionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position,
                                       long id) {
                selectedQuestion = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Position 0 is the prompt row, so a saved questionNumber is always between 1 and
                // 4.
                if (selectedQuestion == 0 || answerInput.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please select a question and write an answer",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Both lock flags are turned on before the answer and question are written.
                    PreferenceManager.setLockEnabled(true);
                    PreferenceManager.setPinLockEnabled(true);
                    String answer = answerInput.getText().toString();
                        // The answer is stored exactly as typed, with no trimming, because
                        // PinRecoverActivity compares it with equals.
                        PreferenceManager.editor.putString("answer",answer);
                        PreferenceManager.editor.commit();
                        int questionNumber = selectedQuestion;
                        // commit writes synchronously, so both keys are saved by the time finish
                        // closes the screen.
                        PreferenceManager.editor.putInt("questionNumber",questionNumber);
                        PreferenceManager.editor.commit();
                        finish();
                }
            }
        });

    }



    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

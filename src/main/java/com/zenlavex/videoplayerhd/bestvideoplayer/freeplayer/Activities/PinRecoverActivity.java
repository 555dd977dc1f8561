/*
 * Recovers access after a forgotten PIN by asking the security question stored by SetPinActivity.
 * The user picks a question from a spinner whose row positions must match those used when the
 * question was stored, because only the position number is saved. When both the stored
 * questionNumber and the answer in PreferenceManager.preferences match, the PIN, lock and finger
 * lock flags are turned off and LockSettings opens in place of this screen.
 */
package com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.Activities;

import android.content.Intent;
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


import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockSettings;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.R;
import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.utils.PreferenceManager;

import java.util.ArrayList;

public class PinRecoverActivity extends AppCompatActivity {
    public EditText answerInput;
    public AppCompatButton confirmButton;
    public Spinner questionSpinner;
    public RelativeLayout mainLayout;
    /**
     * Spinner position of the chosen row; 0 is the prompt row, so 0 means no question has been
     * chosen.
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

        setContentView(R.layout.pin_recovery_password);


        // Find the toolbar view inside the activity layout
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        // Home-as-up shows the back arrow, and the navigation listener finishes this activity
        // rather than navigating to a parent.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Answer Security Question");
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
        // Order matters: the stored questionNumber is a position in this list, and SetPinActivity
        // builds the same five rows in the same order.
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

                // Rejects the prompt row or an empty answer before any stored value is read.
                if (selectedQuestion == 0 || answerInput.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please select a question and write an answer",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The default of 0 for a missing question can never match, since position 0 is
                    // rejected above.
                    int questionNumber = PreferenceManager.preferences.getInt("questionNumber",0);
                    String answer = PreferenceManager.preferences.getString("answer","");
                    // Both must match. The answer is compared with String.equals, so case and
                    // spaces count; for example, a stored Tom against a typed tom fails.
                    if(questionNumber==selectedQuestion && answer.equals(answerInput.getText().toString())) {
                        // All three lock flags are cleared before LockSettings opens, and finish
                        // removes this screen so that back does not return to it.
                        PreferenceManager.setPinLockEnabled(false);
                        PreferenceManager.setLockEnabled(false);
                        PreferenceManager.setFingerLockEnabled(false);

                            Intent intent = new Intent(PinRecoverActivity.this,LockSettings.class);
                            startActivity(intent);
                            finish();
                    } else {
                        Toast.makeText(getApplicationContext(),"Your question and answer didn't matches",Toast.LENGTH_SHORT).show();
                    }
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

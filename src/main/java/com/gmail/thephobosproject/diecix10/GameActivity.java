/*
 * Runs one level of the board: onCreate builds the free/blocked grid and one clickable view per
 * cell in row-major order, so a view's child index is its cell number. onClick takes and numbers a
 * reachable free cell; once no free cell is in reach, it saves the score and moves on to
 * TopScoresActivity.
 */
package com.gmail.thephobosproject.diecix10;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The 10x10 board: numbers 1, 2, 3, ... go on free cells, each next one three cells away in the
 * same row or column or two away on a diagonal, until no free cell is in reach of the last one.
 */
public class GameActivity extends AppCompatActivity implements View.OnClickListener
{
    private GridLayout m_Board;
    /**
     * Index is row*10+col; false for blocked and for taken cells alike, so one check rejects both.
     */
    private boolean[] m_Free = new boolean[100];
    private int m_FreeCount;
    private int m_Count;
    /**
     * -1 until the first tap, which may land on any free cell.
     */
    private int m_LastCell = -1;
    private int m_Level;
    private int m_ClickCount;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        m_Level = getIntent().getIntExtra("level", 0);
        m_ClickCount = getIntent().getIntExtra("clickCount", 0);

        m_Board = findViewById(R.id.board);
        // Level extras are 0-based while resources are numbered from 1, so level 0 loads raw
        // resource level1.
        ArrayList<String> levelData = Utility.LoadLevel(this, getResources().getIdentifier("level" + (m_Level + 1), "raw", getPackageName()));
        int size = getResources().getDisplayMetrics().widthPixels / 10;

        for (int i = 0; i < 100; i++)
        {
            m_Free[i] = levelData.get(i / 10).charAt(i % 10) == '.';

            if (m_Free[i])
                m_FreeCount++;

            TextView cell = new TextView(this);
            cell.setBackgroundColor(m_Free[i] ? Color.LTGRAY : Color.DKGRAY);
            cell.setTextColor(Color.WHITE);
            cell.setGravity(Gravity.CENTER);
            cell.setOnClickListener(this);

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Subtracting the 1-pixel margin on each side lets ten cells fill the screen width.
            params.width = params.height = size - 2;
            params.setMargins(1, 1, 1, 1);
            m_Board.addView(cell, params);
        }
    }

    @Override
    public void onClick(View v)
    {
        int cell = m_Board.indexOfChild(v);

        // Rejects blocked or taken cells, and after the first move any cell out of reach of the
        // last one.
        if (!m_Free[cell] || (m_LastCell != -1 && !InReach(m_LastCell, cell)))
            return;

        m_Free[cell] = false;
        m_LastCell = cell;
        m_Count++;
        ((TextView) v).setText(m_Count + "");
        v.setBackgroundColor(Color.BLUE);
        Utility.PlaySound(this, R.raw.tone);

        // The game ends only when no free cell is in reach of the cell just taken.
        for (int i = 0; i < 100; i++)
            if (m_Free[i] && InReach(cell, i))
                return;

        Utility.SaveTopScore(this, m_Count);

        // A completed level unlocks the next one; the stored level only rises.
        if (m_Count == m_FreeCount && m_Level + 1 < Utility.MAX_LEVEL_ALLOWED && m_Level + 1 > Utility.GetMaxLevel(this))
            Utility.SetMaxLevel(this, m_Level + 1);

        Intent intent = new Intent(this, TopScoresActivity.class);
        intent.putExtra("level", m_Level);
        intent.putExtra("clickCount", m_ClickCount);
        startActivity(intent);
        finish();
    }

    private static boolean InReach(int from, int to)
    {
        // Rows and columns are compared separately, so a move never wraps a row edge: 8 to 11
        // gives rows 1, cols 7, out of reach; 0 to 22 gives rows 2, cols 2, in reach.
        int rows = Math.abs(from / 10 - to / 10);
        int cols = Math.abs(from % 10 - to % 10);
        return (rows == 3 && cols == 0) || (rows == 0 && cols == 3) || (rows == 2 && cols == 2);
    }
}

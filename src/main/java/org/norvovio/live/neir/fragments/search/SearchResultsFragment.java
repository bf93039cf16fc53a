/*
 * Shows search results as a vertical list. onCreateView inflates the layout, finds the
 * RecyclerView and gives it a linear layout manager. showResults later attaches whatever
 * SearchAdapter the caller supplies, so it needs onCreateView to have run first, because
 * recyclerView is only set there.
 */
package org.norvovio.live.neir.fragments.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.norvovio.live.neir.adapter.SearchAdapter;

import pk.gov.norvovio.neirvone.R;

public class SearchResultsFragment extends Fragment {

    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View view = inflater.inflate(R.layout.fragment_search_results, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.searchResults);
        RecyclerView.LayoutManager layoutManager;

        // Vertical and not reversed, so the adapter's first item sits at the top of the list.
        layoutManager =new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);

        recyclerView.setLayoutManager(layoutManager);

        return view;

    }

    /**
     * Each call replaces the adapter set by the previous call, so the list always shows the most
     * recent results.
     */
    public void showResults(SearchAdapter searchAdapter) {

        recyclerView.setAdapter(searchAdapter);
    }

}

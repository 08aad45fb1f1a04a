/*
 * Hosts a navigation host fragment and, on a resume where its controller has no current
 * destination, inflates the main graph and opens the category screen with the launching intent's
 * quiz id. The graph is set up in onResume rather than onCreate. Destroying the activity stops
 * Koin.
 */
package com.garvidor.barexamlibrary.ui.view.activity

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.garvidor.barexamlibrary.R
import com.garvidor.barexamlibrary.utils.base.BaseActivity
import org.koin.core.context.stopKoin

class QuizActivity : BaseActivity() {

    private fun initBundle(quizId: Int): Bundle {
        return Bundle().apply { putInt("quizId", quizId) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopKoin()
    }

    override fun onResume() {
        super.onResume()
        val host = supportFragmentManager
            .findFragmentById(R.id.my_nav_fragment) as NavHostFragment
        // Returning here keeps later resumes from re-setting the graph and pushing another
        // category screen.
        if (host.navController.currentDestination != null) return
        val navInflater = host.navController.navInflater
        val navController = host.navController
        val graph = navInflater.inflate(R.xml.nav_graph_main)
        host.navController.graph = graph
        // A missing "quizId" extra is passed on as 0.
        navController.navigate(R.id.categoryFragment, initBundle(intent.getIntExtra("quizId", 0)))
    }
}

package unnamed

/** Runs this runner's branch for [viewModel] in mode [cols] and returns its result. */
suspend fun BranchRunner.runBranchCoroutine(viewModel: BranchInput, cols: Int) =
    this.runBranch(viewModel, cols)

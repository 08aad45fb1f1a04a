package ir.welnevo.dictionarymodule.di

import org.koin.core.module.Module

/**
 * The body of [appModule]. What belongs to one visit of the dictionary (its activity, the server it was opened
 * with) is a factory, made anew each time; the rest are singles.
 */
internal object AppModuleAppModuleClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory(definition = AppModuleAppModuleClosure1x1) // NavController of the dictionary's activity
        module.factory(definition = AppModuleAppModuleClosure1x2) // ApiService on BuildConfig.BASE_URL
        module.single(definition = AppModuleAppModuleClosure1x3) // NetworkHelper
        module.factory(definition = AppModuleAppModuleClosure1x4) // ApiHelper
        module.single(definition = AppModuleAppModuleClosure1x5) // ThrowableTools
        module.single(definition = AppModuleAppModuleClosure1x6) // Gson
        module.single(definition = AppModuleAppModuleClosure1x7) // ToastTools
        module.single(definition = AppModuleAppModuleClosure1x8) // HandelErrorTools
        module.factory(definition = AppModuleAppModuleClosure1x9) // GlideTools of the dictionary's activity
        module.single(definition = AppModuleAppModuleClosure1x10) // GridLayoutCountManager
        module.single(definition = AppModuleAppModuleClosure1x11) // ToStringConverterFactory
        module.single(definition = AppModuleAppModuleClosure1x12) // KeyboardManager
        module.single(definition = AppModuleAppModuleClosure1x13) // NetworkTools
        module.factory(definition = AppModuleAppModuleClosure1x14) // BottomSheetDialog of the dictionary's activity
        module.single(definition = AppModuleAppModuleClosure1x15) // ZoomOutSlideTransformer
        module.factory(definition = AppModuleAppModuleClosure1x16) // BeatBox
        module.factory(definition = AppModuleAppModuleClosure1x17) // MediaPlayer
        module.single(definition = AppModuleAppModuleClosure1x18) // OkHttpClient
    }
}

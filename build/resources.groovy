// Resource step of build/android.groovy: rewrites the AAR resources (written for aapt2) for Debian's
// aapt 1, runs aapt, and writes R.java, the resource apk and Robolectric's test_config.properties.
// Bound by the caller: project, libraries ([ga, dir, scope] each, a library before its dependencies).
def base = project.basedir
def target = new File(project.build.directory)
def frameworkRes = project.properties['framework.res']
def appRes = new File(base, 'src/main/res')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def assets = new File(base, 'src/main/assets')
def genDir = new File(target, 'generated-sources/r')
def apk = new File(target, 'resources.apk')
def libRes = new File(target, 'res-libs')
def libs = libraries.findAll { it[2] == 'compile' && new File(it[1], 'res').list()?.length }

def run = { List cmd ->
    def proc = cmd.execute()
    def out = new StringBuilder()
    proc.consumeProcessOutput(out, out)
    def rc = proc.waitFor()
    if (rc != 0) throw new RuntimeException("${cmd[0]} failed ($rc):\n$out")
    out.toString()
}

// Names of the attributes that the API 29 framework-res.apk defines.
def frameworkAttrs = [] as Set
run(['aapt', 'dump', 'resources', frameworkRes]).eachLine { line ->
    def m = line =~ /spec resource 0x\w+ android:attr\/(\w+):/
    if (m.find()) frameworkAttrs << m.group(1)
}

def stamp = new File(libRes, '.stamp')
def stampText = libs.collect { it[1].name }.join('\n')
if (!stamp.exists() || stamp.text != stampText) {
    libRes.deleteDir()
    libs.each { ga, dir, scope ->
        def out = new File(libRes, dir.name)
        def macros = [:]
        new File(dir, 'res').eachFileRecurse(groovy.io.FileType.FILES) { f ->
            if (f.parentFile.name.startsWith('values') && f.name.endsWith('.xml')) {
                (f.getText('UTF-8') =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
            }
        }
        new File(dir, 'res').eachDir { folder ->
            def qualifiers = folder.name.split('-').drop(1)
            // Folders for API 30 and newer, and translations, are left out.
            if (qualifiers.any { it ==~ /v(\d+)/ && (it.substring(1) as int) >= 30 }) return
            if (qualifiers.any { it ==~ /[a-z]{2,3}/ && !(it in ['land', 'port', 'night', 'notnight', 'ldrtl', 'ldltr', 'watch', 'car', 'desk', 'television', 'round', 'long', 'large', 'small', 'xlarge', 'normal', 'notlong', 'notround']) || it.startsWith('b+') || it ==~ /r[A-Z]{2}/ }) return
            def dest = new File(out, folder.name)
            dest.mkdirs()
            folder.eachFile { f ->
                if (!f.name.endsWith('.xml')) { new File(dest, f.name).bytes = f.bytes; return }
                def text = f.getText('UTF-8')
                macros.each { name, value -> text = text.replace("@macro/$name", value) }
                text = text.replaceAll(/(?s)\s*<macro name="[^"]+">.*?<\/macro>/, '')
                text = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                text = text.replaceAll(/<item name="([^"]+)" format="fraction" type="dimen">/, '<item name="$1" type="dimen" format="fraction">')
                text = text.replaceAll(/<dimen name="([^"]+)">([\d.]+%)<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
                // android: attributes newer than API 29 are dropped.
                text = text.replaceAll(/(?s)\s*<item name="android:(\w+)"[^>]*>.*?<\/item>/) { all, name -> name in frameworkAttrs ? all : '' }
                text = text.replaceAll(/\s+android:(\w+)="[^"]*"/) { all, name -> name in frameworkAttrs ? all : '' }
                text = text.replaceAll(/(?s)<declare-styleable[^>]*>.*?<\/declare-styleable>/) { String block ->
                    def names = [] as Set
                    block.replaceAll(/(?s)\s*<attr\b([^>]*?)\bname="([^"]+)"([^>]*?)(\/>|>.*?<\/attr>)/) { all, before, name, rest, body ->
                        if (!names.add(name)) return ''
                        if (name == 'android:lStar') return '<attr name="android_lStar" format="float"/>'
                        if (name.startsWith('android:')) {
                            return name.substring(8) in frameworkAttrs ? "<attr name=\"$name\"/>" : ''
                        }
                        all
                    }
                }
                new File(dest, f.name).setText(text, 'UTF-8')
            }
        }
    }
    stamp.text = stampText
}

// Every @+id is declared up front, so that aapt 1 finds ids that overlays use before defining them.
def genRes = new File(target, 'res-ids')
def ids = new TreeSet()
([appRes] + libs.collect { new File(libRes, it[1].name) }).findAll { it.exists() }.each { dir ->
    dir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (f.name.endsWith('.xml')) (f.getText('UTF-8') =~ /@\+id\/(\w+)/).each { m -> ids << m[1] }
    }
}
new File(genRes, 'values').mkdirs()
new File(genRes, 'values/ids.xml').setText('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
        ids.collect { "    <item type=\"id\" name=\"$it\"/>" }.join('\n') + '\n</resources>\n', 'UTF-8')

def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '--no-crunch',
           '-M', manifest.path, '-I', frameworkRes, '-S', appRes.path]
libs.each { cmd += ['-S', new File(libRes, it[1].name).path] }
cmd += ['-S', genRes.path, '--min-sdk-version', '21', '-J', genDir.path, '-F', apk.path]
if (assets.exists()) cmd += ['-A', assets.path]
genDir.deleteDir()
genDir.mkdirs()
run(cmd)

// The app's R: nested classes are made open so that each library's R can extend them.
def appPackage = new groovy.xml.XmlSlurper().parse(manifest).@package.text()
def rFile = new File(genDir, appPackage.replace('.', '/') + '/R.java')
def rText = rFile.getText('UTF-8').replace('public static final class', 'public static class')
rFile.setText(rText, 'UTF-8')
def types = (rText =~ /public static class (\w+)/).collect { it[1] }
def packages = libs.collect { new groovy.xml.XmlSlurper().parse(new File(it[1], 'AndroidManifest.xml')).@package.text() } as Set
packages += project.properties['r.extra.packages'].split(',')*.trim()
packages.findAll { it && it != appPackage }.each { pkg ->
    def f = new File(genDir, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.setText("package $pkg;\n\npublic final class R {\n" +
            types.collect { "    public static final class $it extends ${appPackage}.R.$it {}" }.join('\n') + '\n}\n', 'UTF-8')
}

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${manifest.path}
android_resource_apk=${apk.path}
android_merged_assets=${assets.path}
android_custom_package=${appPackage}
"""

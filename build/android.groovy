// Android build step for Maven (run by gmavenplus in the initialize phase).
// 1. Resolves the whole dependency graph of the pom's top-level libraries with Maven's resolver
//    (highest version wins, a hard range counts as "at least", dependencyManagement pins apply),
//    unpacks every AAR and puts its classes.jar and libs/*.jar on Maven's classpath. A library still
//    written against the old support library has its class references moved to AndroidX (jetify).
// 2. Rewrites the AAR resources for Debian's aapt (version 1) and runs aapt: R.java for the app
//    package, a small R per library package, and the resource apk that Robolectric loads.
// 3. Mirrors src/main/java, less the pom's excluded.sources, into target/main-sources.
import org.apache.maven.artifact.handler.manager.ArtifactHandlerManager
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import java.nio.file.Files
import java.util.zip.ZipFile

def system = session.container.lookup(RepositorySystem)
def handlers = session.container.lookup(ArtifactHandlerManager)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories
def target = new File(project.build.directory)
def base = project.basedir
target.mkdirs()

// ---------- 1. dependency graph ----------
def cmp = { String a, String b ->
    new org.apache.maven.artifact.versioning.ComparableVersion(a) <=> new org.apache.maven.artifact.versioning.ComparableVersion(b)
}
def atLeast = { String v ->
    if (v == null) return null
    def m = v =~ /^[\[(]([^,\])]*)/
    m.find() ? (m.group(1) ?: null) : v
}
def pins = [:]
project.dependencyManagement?.dependencies?.each { pins["${it.groupId}:${it.artifactId}"] = it.version }

def versions = [:]      // ga -> version
def scopes = [:]        // ga -> compile | test
def provided = [] as Set
def queue = []
project.dependencies.each { d ->
    def ga = "${d.groupId}:${d.artifactId}"
    if (d.scope == 'provided') { provided << ga; return }
    queue << [ga, d.version, d.scope == 'test' ? 'test' : 'compile']
}
def descriptors = [:]
def descriptorOf = { String ga, String v ->
    descriptors.computeIfAbsent("$ga:$v".toString()) {
        def (g, a) = ga.split(':')
        system.readArtifactDescriptor(repoSession, new ArtifactDescriptorRequest(new DefaultArtifact(g, a, 'pom', v), repos, null))
    }
}
while (queue) {
    def (ga, v, scope) = queue.remove(0)
    if (provided.contains(ga)) continue
    v = pins[ga] ?: v
    def old = versions[ga]
    def upgrade = old == null || cmp(v, old) > 0
    def widen = scope == 'compile' && scopes[ga] == 'test'
    if (!upgrade && !widen) continue
    if (upgrade) versions[ga] = v
    scopes[ga] = (scope == 'compile' || scopes[ga] == 'compile') ? 'compile' : 'test'
    def desc = descriptorOf(ga, versions[ga])
    desc.dependencies.each { dep ->
        if (dep.optional || !(dep.scope in ['compile', 'runtime', ''])) return
        def da = dep.artifact
        def dga = "${da.groupId}:${da.artifactId}"
        def dv = atLeast(da.version)
        if (dv) queue << [dga, dv, scopes[ga]]
    }
    // Managed versions act as constraints on what is already in the graph.
    desc.managedDependencies.each { dep ->
        def da = dep.artifact
        def dga = "${da.groupId}:${da.artifactId}"
        if (versions.containsKey(dga) && !pins[dga]) {
            def dv = atLeast(da.version)
            if (dv && cmp(dv, versions[dga]) > 0) queue << [dga, dv, scopes[dga]]
        }
    }
}
// A managed version may arrive after its artifact was first seen: settle once more.
versions.keySet().toList().each { ga ->
    descriptors.values().each { desc ->
        desc.managedDependencies.each { dep ->
            def da = dep.artifact
            if ("${da.groupId}:${da.artifactId}" == ga && !pins[ga]) {
                def dv = atLeast(da.version)
                if (dv && cmp(dv, versions[ga]) > 0) versions[ga] = dv
            }
        }
    }
}

def packagingOf = { String g, String a, String v ->
    def pom = system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(g, a, 'pom', v), repos, null)).artifact.file
    def p = new groovy.xml.XmlSlurper().parse(pom).packaging.text()
    p == 'aar' ? 'aar' : (p == 'pom' ? 'pom' : 'jar')
}

// Support-library names and their AndroidX names; the longest matching prefix wins.
def jetifierMap = [
        'android/support/annotation/'                   : 'androidx/annotation/',
        'android/support/v4/view/ViewPager'             : 'androidx/viewpager/widget/ViewPager',
        'android/support/v4/view/'                      : 'androidx/core/view/',
        'android/support/v4/content/'                   : 'androidx/core/content/',
        'android/support/v4/widget/'                    : 'androidx/core/widget/',
        'android/support/v4/app/'                       : 'androidx/fragment/app/',
        'android/support/v7/widget/RecyclerView'        : 'androidx/recyclerview/widget/RecyclerView',
        'android/support/design/widget/AppBarLayout'    : 'com/google/android/material/appbar/AppBarLayout',
        'android/support/design/widget/CoordinatorLayout': 'androidx/coordinatorlayout/widget/CoordinatorLayout',
]
def jetify = { File jar ->
    def out = new File(jar.parentFile, 'classes-androidx.jar')
    def plain = new File(jar.parentFile, 'classes.plain')
    if (out.exists() && out.lastModified() >= jar.lastModified()) return out
    if (plain.exists()) return jar
    def zip = new ZipFile(jar)
    // Names the jar defines itself (androidx.core keeps some android.support classes) stay.
    def own = zip.entries().findAll { it.name.endsWith('.class') }.collect { it.name - '.class' } as Set
    def moved = false
    def remapper = new org.objectweb.asm.commons.Remapper() {
        String map(String name) {
            if (!name.startsWith('android/support/') || own.contains(name)) return name
            def prefix = jetifierMap.keySet().findAll { name.startsWith(it) }.max { it.length() }
            if (prefix == null) throw new IllegalStateException("no AndroidX name for $name in $jar")
            moved = true
            jetifierMap[prefix] + name.substring(prefix.length())
        }
    }
    def buffer = new ByteArrayOutputStream()
    new java.util.zip.ZipOutputStream(buffer).withCloseable { zos ->
        zip.entries().each { e ->
            if (e.directory) return
            def bytes = zip.getInputStream(e).bytes
            if (e.name.endsWith('.class')) {
                def writer = new org.objectweb.asm.ClassWriter(0)
                new org.objectweb.asm.ClassReader(bytes).accept(new org.objectweb.asm.commons.ClassRemapper(writer, remapper), 0)
                bytes = writer.toByteArray()
            }
            zos.putNextEntry(new java.util.zip.ZipEntry(e.name))
            zos.write(bytes)
            zos.closeEntry()
        }
    }
    zip.close()
    if (!moved) { plain.text = ''; return jar }
    out.bytes = buffer.toByteArray()
    out
}

def aarDir = new File(target, 'aars')
def jars = []            // [ga, scope, file]
def libraries = []       // unpacked AARs: [name, dir]
versions.sort().each { ga, v ->
    def (g, a) = ga.split(':')
    def packaging = packagingOf(g, a, v)
    if (packaging == 'pom') return
    def file = system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(g, a, packaging, v), repos, null)).artifact.file
    if (packaging == 'jar') { jars << [ga, scopes[ga], file]; return }
    def dir = new File(aarDir, "$a-$v")
    if (!new File(dir, 'AndroidManifest.xml').exists() || dir.lastModified() < file.lastModified()) {
        dir.deleteDir()
        def zip = new ZipFile(file)
        zip.entries().each { e ->
            def out = new File(dir, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.bytes = zip.getInputStream(e).bytes
        }
        zip.close()
    }
    if (new File(dir, 'classes.jar').exists()) jars << [ga, scopes[ga], jetify(new File(dir, 'classes.jar'))]
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jars << [ga, scopes[ga], it] }
    libraries << [ga, dir, scopes[ga]]
}

def jarHandler = handlers.getArtifactHandler('jar')
def artifacts = new LinkedHashSet(project.artifacts.findAll { "${it.groupId}:${it.artifactId}" in provided })
jars.eachWithIndex { entry, i ->
    def (ga, scope, file) = entry
    def (g, a) = ga.split(':')
    def art = new org.apache.maven.artifact.DefaultArtifact(g, a, versions[ga], scope, 'jar', "c$i", jarHandler)
    art.file = file
    artifacts << art
}
project.resolvedArtifacts = artifacts

// Libraries in an order where each comes before its dependencies (aapt gives the first -S priority).
def edges = versions.collectEntries { ga, v ->
    [ga, descriptorOf(ga, v).dependencies.collect { "${it.artifact.groupId}:${it.artifact.artifactId}".toString() }]
}
def order = []
def seen = [] as Set
def visit
visit = { String ga -> if (seen.add(ga)) { edges[ga]?.each { visit(it) }; order << ga } }
versions.keySet().each { visit(it) }
libraries.sort { -order.indexOf(it[0]) }

// ---------- 3. main sources less the excluded list ----------
def excluded = (project.properties['excluded.sources'] ?: '').readLines()*.trim().findAll { it } as Set
def mirror = new File(target, 'main-sources')
mirror.deleteDir()
def javaDir = new File(base, 'src/main/java')
javaDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = javaDir.toPath().relativize(f.toPath()).toString()
    if (rel in excluded) return
    def link = new File(mirror, rel)
    link.parentFile.mkdirs()
    Files.createSymbolicLink(link.toPath(), f.toPath())
}

binding.setVariable('libraries', libraries)
evaluate(new File(base, 'build/resources.groovy'))

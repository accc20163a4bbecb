#!/bin/bash
# Tries to compile every source, the left-out ones too, and prints the errors per file and their
# total: the project's progress figure. Kotlin first (through Maven), then javac over all Java
# files; a Java file that uses a Kotlin class is counted as failing while Kotlin does not compile.
cd "$(dirname "$0")/.."
t=target
ALL=1 mvn -q -DskipTests -Dmaven.main.skip=true compile > $t/all-kotlin.log 2>&1 || true
mvn -q dependency:build-classpath -Dmdep.outputFile=$t/cp.txt -Dmdep.includeScope=compile > /dev/null
rm -rf $t/all-classes; mkdir -p $t/all-classes
{ find $t/staged stubs/java $t/generated-sources/r -name '*.java'; } > $t/all-java.txt
javac -proc:none -nowarn -encoding UTF-8 -Xmaxerrs 1000000 -d $t/all-classes -cp "$(cat $t/cp.txt):$t/classes" @$t/all-java.txt > $t/all-java.log 2>&1 || true
{ sed 's/\x1b\[[0-9;]*m//g' $t/all-kotlin.log | grep -v 'Failed to execute' | sed -n 's#^\[ERROR\] [^ ]*/target/staged/\([^:]*\.kt\): (.*#\1#p'
  sed -n 's#^[^ ]*target/staged/\([^:]*\):[0-9]*: error: .*#\1#p; s#^\(stubs/java/[^:]*\):[0-9]*: error: .*#\1#p' $t/all-java.log; } | sort | uniq -c | sort -rn > $t/errors-per-file.txt
cat $t/errors-per-file.txt
echo "files with errors: $(wc -l < $t/errors-per-file.txt)"
echo "total errors: $(awk '{s+=$1} END {print s+0}' $t/errors-per-file.txt)"

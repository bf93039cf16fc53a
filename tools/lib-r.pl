#!/usr/bin/perl
# Writes each library's R.java with only the symbols of that library's own R.txt, valued from
# the app's R.txt (the ids aapt gave in the merged resource package).
# usage: lib-r.pl <app R.txt> <gen dir> <package> <lib R.txt> [<package> <lib R.txt> ...]
use strict; use warnings;
use File::Path qw(make_path);
my ($app, $gen, @pairs) = @ARGV;
my %val;   # "type name" -> [java type, value]
open(my $fh, '<', $app) or die "$app: $!";
while (<$fh>) { chomp; my ($jt, $t, $n, $v) = split(' ', $_, 4); $val{"$t $n"} = [$jt, $v]; }
close $fh;
my %want;  # package -> { "type name" -> 1 }
while (@pairs) {
  my ($pkg, $txt) = splice(@pairs, 0, 2);
  next if $pkg eq 'pk.gov.norvovio.neirvone' || $pkg eq 'com.example.core';
  open(my $l, '<', $txt) or die "$txt: $!";
  while (<$l>) { my (undef, $t, $n) = split ' '; $want{$pkg}{"$t $n"} = 1 if defined $n; }
  close $l;
}
for my $pkg (sort keys %want) {
  my %by;
  for my $k (sort keys %{$want{$pkg}}) {
    next unless $val{$k};
    my ($t, $n) = split ' ', $k;
    my ($jt, $v) = @{$val{$k}};
    push @{$by{$t}}, "    public static $jt $n = " . ($jt eq 'int[]' ? "new int[] $v" : $v) . ";\n";
  }
  (my $dir = "$gen/$pkg") =~ s{\.}{/}g;
  make_path($dir);
  open(my $o, '>', "$dir/R.java") or die;
  print $o "package $pkg;\n\npublic final class R {\n";
  for my $t (sort keys %by) { print $o "  public static final class $t {\n", @{$by{$t}}, "  }\n"; }
  print $o "}\n";
  close $o;
}
